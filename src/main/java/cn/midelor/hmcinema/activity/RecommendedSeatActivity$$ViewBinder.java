/*
 * Connects RecommendedSeatActivity's layout views to its package-private fields and sends clicks
 * on nine of them to its one onViewClicked handler, which switches on the view id. bind looks up
 * each id in source, casts the view to the field's type and assigns it, then attaches a listener
 * where the view is clickable. unbind sets the same 26 fields back to null so the activity stops
 * holding its views.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

/**
 * The type is generic over T, so a subclass of RecommendedSeatActivity binds with this same code.
 * ButterKnife finds this class by the activity's class name plus the $$ViewBinder suffix.
 */
public class RecommendedSeatActivity$$ViewBinder<T extends RecommendedSeatActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, so each click listener must be attached right after its
        // own lookup and before view is reassigned.
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        // DebouncingOnClickListener ignores a click that arrives before the previous click's reset
        // has been posted back to the main thread. A fast double tap therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views like this one are assigned but get no listener.
        view = finder.findRequiredView(source, R.id.tv_filmname, "field 'tvFilmname'");
        target.tvFilmname = finder.castView(view, R.id.tv_filmname, "field 'tvFilmname'");
        view = finder.findRequiredView(source, R.id.tv_filmdate, "field 'tvFilmdate'");
        target.tvFilmdate = finder.castView(view, R.id.tv_filmdate, "field 'tvFilmdate'");
        view = finder.findRequiredView(source, R.id.tv_filmtime, "field 'tvFilmtime'");
        target.tvFilmtime = finder.castView(view, R.id.tv_filmtime, "field 'tvFilmtime'");
        view = finder.findRequiredView(source, R.id.tv_filmmode, "field 'tvFilmmode'");
        target.tvFilmmode = finder.castView(view, R.id.tv_filmmode, "field 'tvFilmmode'");
        view = finder.findRequiredView(source, R.id.img_session, "field 'imgSession' and method 'onViewClicked'");
        target.imgSession = finder.castView(view, R.id.img_session, "field 'imgSession'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView throws if the view at this id is not a SeatMovie, the declared type of rxSeat.
        view = finder.findRequiredView(source, R.id.rxseat, "field 'rxSeat'");
        target.rxSeat = finder.castView(view, R.id.rxseat, "field 'rxSeat'");
        view = finder.findRequiredView(source, R.id.tv_oneperson, "field 'tvOneperson' and method 'onViewClicked'");
        target.tvOneperson = finder.castView(view, R.id.tv_oneperson, "field 'tvOneperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_twoperson, "field 'tvTwoperson' and method 'onViewClicked'");
        target.tvTwoperson = finder.castView(view, R.id.tv_twoperson, "field 'tvTwoperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_threeperson, "field 'tvThreeperson' and method 'onViewClicked'");
        target.tvThreeperson = finder.castView(view, R.id.tv_threeperson, "field 'tvThreeperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fourperson, "field 'tvFourperson' and method 'onViewClicked'");
        target.tvFourperson = finder.castView(view, R.id.tv_fourperson, "field 'tvFourperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_fiveperson, "field 'tvFiveperson' and method 'onViewClicked'");
        target.tvFiveperson = finder.castView(view, R.id.tv_fiveperson, "field 'tvFiveperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sixperson, "field 'tvSixperson' and method 'onViewClicked'");
        target.tvSixperson = finder.castView(view, R.id.tv_sixperson, "field 'tvSixperson'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_sum, "field 'tvSum'");
        target.tvSum = finder.castView(view, R.id.tv_sum, "field 'tvSum'");
        view = finder.findRequiredView(source, R.id.tv_ruanmeibi, "field 'tvRuanmeibi'");
        target.tvRuanmeibi = finder.castView(view, R.id.tv_ruanmeibi, "field 'tvRuanmeibi'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_recom, "field 'tvRecom'");
        target.tvRecom = finder.castView(view, R.id.tv_recom, "field 'tvRecom'");
        // Both panels are fetched here because the activity switches between them by visibility:
        // party-size buttons before any seat is chosen, the chosen-seat grid after.
        view = finder.findRequiredView(source, R.id.ll_showSeatPerson, "field 'llShowSeatPerson'");
        target.llShowSeatPerson = finder.castView(view, R.id.ll_showSeatPerson, "field 'llShowSeatPerson'");
        view = finder.findRequiredView(source, R.id.tv_selected, "field 'tvSelected'");
        target.tvSelected = finder.castView(view, R.id.tv_selected, "field 'tvSelected'");
        view = finder.findRequiredView(source, R.id.grid_seat, "field 'gridSeat'");
        target.gridSeat = finder.castView(view, R.id.grid_seat, "field 'gridSeat'");
        view = finder.findRequiredView(source, R.id.ll_showCheckedSeat, "field 'llShowCheckedSeat'");
        target.llShowCheckedSeat = finder.castView(view, R.id.ll_showCheckedSeat, "field 'llShowCheckedSeat'");
        view = finder.findRequiredView(source, R.id.rl_filmhead, "field 'rlFilmhead'");
        target.rlFilmhead = finder.castView(view, R.id.rl_filmhead, "field 'rlFilmhead'");
        view = finder.findRequiredView(source, R.id.fl_selectseat, "field 'flSelectseat'");
        target.flSelectseat = finder.castView(view, R.id.fl_selectseat, "field 'flSelectseat'");
        view = finder.findRequiredView(source, R.id.rl_filmbottom, "field 'rlFilmbottom'");
        target.rlFilmbottom = finder.castView(view, R.id.rl_filmbottom, "field 'rlFilmbottom'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        // btnBesure gets its listener here, before the activity's cannotCheckUI calls
        // setClickable(false). setOnClickListener makes a view clickable, so reversing that order
        // would leave the confirm button active with nothing selected.
        view = finder.findRequiredView(source, R.id.btn_besure, "field 'btnBesure' and method 'onViewClicked'");
        target.btnBesure = finder.castView(view, R.id.btn_besure, "field 'btnBesure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvFilmname = null;
        target.tvFilmdate = null;
        target.tvFilmtime = null;
        target.tvFilmmode = null;
        target.imgSession = null;
        target.rxSeat = null;
        target.tvOneperson = null;
        target.tvTwoperson = null;
        target.tvThreeperson = null;
        target.tvFourperson = null;
        target.tvFiveperson = null;
        target.tvSixperson = null;
        target.tvSum = null;
        target.tvRuanmeibi = null;
        target.tvPrice = null;
        target.tvRecom = null;
        target.llShowSeatPerson = null;
        target.tvSelected = null;
        target.gridSeat = null;
        target.llShowCheckedSeat = null;
        target.rlFilmhead = null;
        target.flSelectseat = null;
        target.rlFilmbottom = null;
        target.tvTitle = null;
        target.btnBesure = null;
    }
}
