/*
 * Connects the settings screen's layout to a SettingsActivity instance. bind looks up fourteen
 * views by id in the given source, stores each one in the matching field of the target, and gives
 * ten clickable rows a listener that forwards every click to the target's onViewClicked. unbind
 * clears the same fourteen fields. bind must run before the activity touches any bound field. The
 * layout and these calls must agree on every id and widget type, or bind fails.
 */
package cn.midelor.hmcinema.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.midelor.hmcinema.R;

import com.kyleduo.switchbutton.SwitchButton;

public class SettingsActivity$$ViewBinder<T extends cn.midelor.hmcinema.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {


    /**
     * findRequiredView throws, using the quoted description, when an id is absent from source.
     * castView fails when the view is not of the field's type. Either way, a layout that does not
     * match these fourteen ids stops at bind time rather than leaving a null field to crash later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view1 = finder.findRequiredView(source, R.id.rl_settingback, "field 'rlSettingback' and method 'onViewClicked'");
        target.rlSettingback = finder.castView(view1, R.id.rl_settingback, "field 'rlSettingback'");
        // All ten click rows share the single onViewClicked, which tells them apart by view id.
        // DebouncingOnClickListener filters out rapid repeated clicks, so one tap does not open a
        // screen twice.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view2 = finder.findRequiredView(source, R.id.rl_safe, "field 'rlSafe' and method 'onViewClicked'");
        target.rlSafe = finder.castView(view2, R.id.rl_safe, "field 'rlSafe'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view3 = finder.findRequiredView(source, R.id.rl_sendmessage, "field 'rlSendmessage' and method 'onViewClicked'");
        target.rlSendmessage = finder.castView(view3, R.id.rl_sendmessage, "field 'rlSendmessage'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view4 = finder.findRequiredView(source, R.id.rl_suggestion, "field 'rlSuggestion' and method 'onViewClicked'");
        target.rlSuggestion = finder.castView(view4, R.id.rl_suggestion, "field 'rlSuggestion'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view5 = finder.findRequiredView(source, R.id.rl_version, "field 'rlVersion' and method 'onViewClicked'");
        target.rlVersion = finder.castView(view5, R.id.rl_version, "field 'rlVersion'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view6 = finder.findRequiredView(source, R.id.rl_cache, "field 'rlCache' and method 'onViewClicked'");
        target.rlCache = finder.castView(view6, R.id.rl_cache, "field 'rlCache'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view7 = finder.findRequiredView(source, R.id.rl_aboutus, "field 'rlAboutus' and method 'onViewClicked'");
        target.rlAboutus = finder.castView(view7, R.id.rl_aboutus, "field 'rlAboutus'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view8 = finder.findRequiredView(source, R.id.rl_score, "field 'rlScore' and method 'onViewClicked'");
        target.rlScore = finder.castView(view8, R.id.rl_score, "field 'rlScore'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view9 = finder.findRequiredView(source, R.id.rl_logoff, "field 'rlLogoff' and method 'onViewClicked'");
        target.rlLogoff = finder.castView(view9, R.id.rl_logoff, "field 'rlLogoff'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tbCheck, imgArrow, versionName and cacheSize are bound as fields only and get no click
        // listener. The switch's change listener is attached later, in onCreate.
        View view10 = finder.findRequiredView(source, R.id.tb_check, "field 'tbCheck'");
        target.tbCheck = finder.castView(view10, R.id.tb_check, "field 'tbCheck'");
        View view11 = finder.findRequiredView(source, R.id.img_arrow, "field 'imgArrow'");
        target.imgArrow = finder.castView(view11, R.id.img_arrow, "field 'imgArrow'");
        View view12 = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
        target.rlAddress = finder.castView(view12, R.id.rl_address, "field 'rlAddress'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View view13 = finder.findRequiredView(source, R.id.version_name, "field 'versionName'");
        target.versionName = finder.castView(view13, R.id.version_name, "field 'versionName'");
        View view14 = finder.findRequiredView(source, R.id.cacheSize, "field 'cacheSize'");
        target.cacheSize = finder.castView(view14, R.id.cacheSize, "field 'cacheSize'");
    }

    /**
     * Nulls every field that bind set, so the activity no longer refers to the views. The click
     * listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.rlSettingback = null;
        target.rlSafe = null;
        target.rlSendmessage = null;
        target.rlSuggestion = null;
        target.rlVersion = null;
        target.rlCache = null;
        target.rlAboutus = null;
        target.rlScore = null;
        target.rlLogoff = null;
        target.tbCheck = null;
        target.imgArrow = null;
        target.rlAddress = null;
        target.versionName = null;
        target.cacheSize = null;
    }
}
