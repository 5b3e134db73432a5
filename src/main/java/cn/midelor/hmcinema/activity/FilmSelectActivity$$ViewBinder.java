/*
 * Copies the activity's layout views into its fields and sends their clicks to one handler, for
 * use by ButterKnife when the activity is bound. bind looks up each view by resource id in the
 * source, casts it to the field's declared type and stores it on the target. Views that take
 * clicks also get a debouncing listener that calls target.onViewClicked with the clicked view.
 * unbind sets every field bind filled back to null. The target's state is what the two methods
 * share, so unbind should follow a completed bind.
 */
package cn.midelor.hmcinema.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * Typed on the activity so the bound fields can be written directly; they must stay non-private in
 * the same package, or the assignments here cannot reach them.
 */
public class FilmSelectActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.FilmSelectActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs through the layout once, field by field; the first missing or mistyped view stops binding
   * with an exception, leaving later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup, so each listener must be set right after its own lookup, before the
    // next lookup overwrites this variable.
    View view;
    // findRequiredView throws an IllegalStateException if no view with this id exists under the
    // source; the description string names the field and the method only to make that error
    // message readable.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    // castView converts to the field's type, here an ImageView, and throws with the same
    // description if the view in the layout is of another class.
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // A debouncing listener drops a click that arrives while an earlier debounced click is still
    // being handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        // Every listener in bind forwards to the same method; the activity tells the views apart
        // by the id of p0.
        target.onViewClicked(p0);
      }
    });
    // The title only gets a field and no listener, since it is not in the method's click list.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Same field-then-listener pair as the back image; the field type is ImageView despite the
    // name.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cinemaname, "field 'tvCinemaname' and method 'onViewClicked'");
    target.tvCinemaname = finder.castView(view, R.id.tv_cinemaname, "field 'tvCinemaname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The three text views from here take no clicks and are only stored.
    view = finder.findRequiredView(source, R.id.tv_filmmodeone, "field 'tvFilmmodeone'");
    target.tvFilmmodeone = finder.castView(view, R.id.tv_filmmodeone, "field 'tvFilmmodeone'");
    view = finder.findRequiredView(source, R.id.tv_filmmodetwo, "field 'tvFilmmodetwo'");
    target.tvFilmmodetwo = finder.castView(view, R.id.tv_filmmodetwo, "field 'tvFilmmodetwo'");
    view = finder.findRequiredView(source, R.id.tv_filmmodethree, "field 'tvFilmmodethree'");
    target.tvFilmmodethree = finder.castView(view, R.id.tv_filmmodethree, "field 'tvFilmmodethree'");
    view = finder.findRequiredView(source, R.id.img_arrowright, "field 'imgArrowright' and method 'onViewClicked'");
    target.imgArrowright = finder.castView(view, R.id.img_arrowright, "field 'imgArrowright'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // A layout and the image inside it both get listeners, so a tap on either reaches
    // onViewClicked, with a different view id each time.
    view = finder.findRequiredView(source, R.id.rl_arrowright, "field 'rlArrowright' and method 'onViewClicked'");
    target.rlArrowright = finder.castView(view, R.id.rl_arrowright, "field 'rlArrowright'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The image, text and layout of this row each get their own listener; whichever one takes the
    // tap sets the id seen by onViewClicked.
    view = finder.findRequiredView(source, R.id.img_changecinema, "field 'imgChangecinema' and method 'onViewClicked'");
    target.imgChangecinema = finder.castView(view, R.id.img_changecinema, "field 'imgChangecinema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_changecinema, "field 'tvChangecinema' and method 'onViewClicked'");
    target.tvChangecinema = finder.castView(view, R.id.tv_changecinema, "field 'tvChangecinema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_changecinema, "field 'llChangecinema' and method 'onViewClicked'");
    target.llChangecinema = finder.castView(view, R.id.ll_changecinema, "field 'llChangecinema'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_cinemaaddress, "field 'imgCinemaaddress' and method 'onViewClicked'");
    target.imgCinemaaddress = finder.castView(view, R.id.img_cinemaaddress, "field 'imgCinemaaddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The address and phone texts are stored without listeners; only their icons are clickable
    // here.
    view = finder.findRequiredView(source, R.id.tv_cinemaaddress, "field 'tvCinemaaddress'");
    target.tvCinemaaddress = finder.castView(view, R.id.tv_cinemaaddress, "field 'tvCinemaaddress'");
    view = finder.findRequiredView(source, R.id.img_cinemaphone, "field 'imgCinemaphone' and method 'onViewClicked'");
    target.imgCinemaphone = finder.castView(view, R.id.img_cinemaphone, "field 'imgCinemaphone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cinemaphone, "field 'tvCinemaphone'");
    target.tvCinemaphone = finder.castView(view, R.id.tv_cinemaphone, "field 'tvCinemaphone'");
    view = finder.findRequiredView(source, R.id.tv_cinemavf, "field 'tvCinemavf'");
    target.tvCinemavf = finder.castView(view, R.id.tv_cinemavf, "field 'tvCinemavf'");
    view = finder.findRequiredView(source, R.id.tv_cinemav2, "field 'tvCinemav2'");
    target.tvCinemav2 = finder.castView(view, R.id.tv_cinemav2, "field 'tvCinemav2'");
    // This layout is clickable, while the texts inside it, bound just above, are not.
    view = finder.findRequiredView(source, R.id.rl_viewfilm, "field 'rlViewfilm' and method 'onViewClicked'");
    target.rlViewfilm = finder.castView(view, R.id.rl_viewfilm, "field 'rlViewfilm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cinemavip, "field 'tvCinemavip'");
    target.tvCinemavip = finder.castView(view, R.id.tv_cinemavip, "field 'tvCinemavip'");
    view = finder.findRequiredView(source, R.id.tv_cinemavip2, "field 'tvCinemavip2'");
    target.tvCinemavip2 = finder.castView(view, R.id.tv_cinemavip2, "field 'tvCinemavip2'");
    view = finder.findRequiredView(source, R.id.tv_promote, "field 'tvPromote'");
    target.tvPromote = finder.castView(view, R.id.tv_promote, "field 'tvPromote'");
    // Cast to FrameLayout, matching the field's declared type.
    view = finder.findRequiredView(source, R.id.rl_vip, "field 'rlVip' and method 'onViewClicked'");
    target.rlVip = finder.castView(view, R.id.rl_vip, "field 'rlVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // Stored as a RecyclerView, which the activity later gives a layout manager and adapter.
    view = finder.findRequiredView(source, R.id.rl_show, "field 'rlShow'");
    target.rlShow = finder.castView(view, R.id.rl_show, "field 'rlShow'");
    view = finder.findRequiredView(source, R.id.tv_recyfilmname, "field 'tvRecyfilmname'");
    target.tvRecyfilmname = finder.castView(view, R.id.tv_recyfilmname, "field 'tvRecyfilmname'");
    view = finder.findRequiredView(source, R.id.tv_recyfilmmessage, "field 'tvRecyfilmmessage'");
    target.tvRecyfilmmessage = finder.castView(view, R.id.tv_recyfilmmessage, "field 'tvRecyfilmmessage'");
    view = finder.findRequiredView(source, R.id.img_hui, "field 'imgHui'");
    target.imgHui = finder.castView(view, R.id.img_hui, "field 'imgHui'");
    view = finder.findRequiredView(source, R.id.tv_filmtoday, "field 'tvFilmtoday'");
    target.tvFilmtoday = finder.castView(view, R.id.tv_filmtoday, "field 'tvFilmtoday'");
    // No cast is needed because the field is declared as plain View; findRequiredView's result is
    // stored as is.
    view = finder.findRequiredView(source, R.id.view_filmtoday, "field 'viewFilmtoday'");
    target.viewFilmtoday = view;
    // Each of the four blocks from here binds an image, a text and a plain View, and gives a
    // listener only to the enclosing layout.
    view = finder.findRequiredView(source, R.id.rl_filmtoday, "field 'rlFilmtoday' and method 'onViewClicked'");
    target.rlFilmtoday = finder.castView(view, R.id.rl_filmtoday, "field 'rlFilmtoday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_huitom, "field 'imgHuitom'");
    target.imgHuitom = finder.castView(view, R.id.img_huitom, "field 'imgHuitom'");
    view = finder.findRequiredView(source, R.id.tv_filmtom, "field 'tvFilmtom'");
    target.tvFilmtom = finder.castView(view, R.id.tv_filmtom, "field 'tvFilmtom'");
    view = finder.findRequiredView(source, R.id.view_filmtom, "field 'viewFilmtom'");
    target.viewFilmtom = view;
    view = finder.findRequiredView(source, R.id.rl_filmtom, "field 'rlFilmtom' and method 'onViewClicked'");
    target.rlFilmtom = finder.castView(view, R.id.rl_filmtom, "field 'rlFilmtom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_huithree, "field 'imgHuithree'");
    target.imgHuithree = finder.castView(view, R.id.img_huithree, "field 'imgHuithree'");
    view = finder.findRequiredView(source, R.id.tv_filmthree, "field 'tvFilmthree'");
    target.tvFilmthree = finder.castView(view, R.id.tv_filmthree, "field 'tvFilmthree'");
    view = finder.findRequiredView(source, R.id.view_filmthree, "field 'viewFilmthree'");
    target.viewFilmthree = view;
    view = finder.findRequiredView(source, R.id.rl_filmthree, "field 'rlFilmthree' and method 'onViewClicked'");
    target.rlFilmthree = finder.castView(view, R.id.rl_filmthree, "field 'rlFilmthree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_huifour, "field 'imgHuifour'");
    target.imgHuifour = finder.castView(view, R.id.img_huifour, "field 'imgHuifour'");
    view = finder.findRequiredView(source, R.id.tv_filmfour, "field 'tvFilmfour'");
    target.tvFilmfour = finder.castView(view, R.id.tv_filmfour, "field 'tvFilmfour'");
    view = finder.findRequiredView(source, R.id.view_filmfour, "field 'viewFilmfour'");
    target.viewFilmfour = view;
    view = finder.findRequiredView(source, R.id.rl_filmfour, "field 'rlFilmfour' and method 'onViewClicked'");
    target.rlFilmfour = finder.castView(view, R.id.rl_filmfour, "field 'rlFilmfour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // This text and the two handlevip texts after it are clickable on their own.
    view = finder.findRequiredView(source, R.id.tv_filmvip, "field 'tvFilmvip' and method 'onViewClicked'");
    target.tvFilmvip = finder.castView(view, R.id.tv_filmvip, "field 'tvFilmvip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.handlevip, "field 'handlevip' and method 'onViewClicked'");
    target.handlevip = finder.castView(view, R.id.handlevip, "field 'handlevip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.handlevip2, "field 'handlevip2' and method 'onViewClicked'");
    target.handlevip2 = finder.castView(view, R.id.handlevip2, "field 'handlevip2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The pager and scroll view close the list and are stored without listeners.
    view = finder.findRequiredView(source, R.id.vp_filmdate, "field 'vpFilmdate'");
    target.vpFilmdate = finder.castView(view, R.id.vp_filmdate, "field 'vpFilmdate'");
    view = finder.findRequiredView(source, R.id.scl_film, "field 'sclFilm'");
    target.sclFilm = finder.castView(view, R.id.scl_film, "field 'sclFilm'");
  }

  /**
   * Sets each bound field to null so the activity stops holding the views; the click listeners set
   * in bind stay on the views.
   */
  @Override public void unbind(T target) {
    // The order matches bind, which makes a field added to one list easy to match in the other.
    target.imgBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvCinemaname = null;
    target.tvFilmmodeone = null;
    target.tvFilmmodetwo = null;
    target.tvFilmmodethree = null;
    target.imgArrowright = null;
    target.rlArrowright = null;
    target.imgChangecinema = null;
    target.tvChangecinema = null;
    target.llChangecinema = null;
    target.imgCinemaaddress = null;
    target.tvCinemaaddress = null;
    target.imgCinemaphone = null;
    target.tvCinemaphone = null;
    target.tvCinemavf = null;
    target.tvCinemav2 = null;
    target.rlViewfilm = null;
    target.tvCinemavip = null;
    target.tvCinemavip2 = null;
    target.tvPromote = null;
    target.rlVip = null;
    target.rlShow = null;
    target.tvRecyfilmname = null;
    target.tvRecyfilmmessage = null;
    target.imgHui = null;
    target.tvFilmtoday = null;
    target.viewFilmtoday = null;
    target.rlFilmtoday = null;
    target.imgHuitom = null;
    target.tvFilmtom = null;
    target.viewFilmtom = null;
    target.rlFilmtom = null;
    target.imgHuithree = null;
    target.tvFilmthree = null;
    target.viewFilmthree = null;
    target.rlFilmthree = null;
    target.imgHuifour = null;
    target.tvFilmfour = null;
    target.viewFilmfour = null;
    target.rlFilmfour = null;
    target.tvFilmvip = null;
    target.handlevip = null;
    target.handlevip2 = null;
    target.vpFilmdate = null;
    target.sclFilm = null;
  }
}
