package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

/**
 * Connects SystemSleepDialog's fields and row click handlers to views found under a root view.
 * unbind undoes both.
 */
public class SystemSleepDialog_ViewBinding implements Unbinder {
    private SystemSleepDialog target;

    private View rlSleepFiveClickView;
    private View rlSleepTenClickView;
    private View rlSleepFifteenClickView;
    private View rlSleepTwentyClickView;
    private View rlSleepAlwaysClickView;

    @UiThread
    public SystemSleepDialog_ViewBinding(SystemSleepDialog target) {
        // Uses the window's decor view as the root. The dialog itself binds against the rootView
        // it inflates in show().
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemSleepDialog_ViewBinding(SystemSleepDialog target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the type differs, and the quoted field
        // name goes into the message.
        target.ivSleepFive = Utils.findRequiredViewAsType(source, R.id.iv_sleep_15, "field 'ivSleepFive'", ImageView.class);

        View rlSleepFiveView = Utils.findRequiredView(source, R.id.rl_sleep_15, "field 'rlSleepFive' and method 'onViewClicked'");
        target.rlSleepFive = Utils.castView(rlSleepFiveView, R.id.rl_sleep_15, "field 'rlSleepFive'", RelativeLayout.class);
        // Kept so unbind can still remove the listener after the dialog's fields have been set to
        // null.
        rlSleepFiveClickView = rlSleepFiveView;

        // The debouncing listener drops rapid repeat clicks, so one tap selects a row only once.
        rlSleepFiveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleepTen = Utils.findRequiredViewAsType(source, R.id.iv_sleep_30, "field 'ivSleepTen'", ImageView.class);

        View rlSleepTenView = Utils.findRequiredView(source, R.id.rl_sleep_30, "field 'rlSleepTen' and method 'onViewClicked'");
        target.rlSleepTen = Utils.castView(rlSleepTenView, R.id.rl_sleep_30, "field 'rlSleepTen'", RelativeLayout.class);
        rlSleepTenClickView = rlSleepTenView;

        rlSleepTenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleepFifteen = Utils.findRequiredViewAsType(source, R.id.iv_sleep_45, "field 'ivSleepFifteen'", ImageView.class);

        View rlSleepFifteenView = Utils.findRequiredView(source, R.id.rl_sleep_45, "field 'rlSleepFifteen' and method 'onViewClicked'");
        target.rlSleepFifteen = Utils.castView(rlSleepFifteenView, R.id.rl_sleep_45, "field 'rlSleepFifteen'", RelativeLayout.class);
        rlSleepFifteenClickView = rlSleepFifteenView;

        rlSleepFifteenView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleepTwenty = Utils.findRequiredViewAsType(source, R.id.iv_sleep_60, "field 'ivSleepTwenty'", ImageView.class);

        View rlSleepTwentyView = Utils.findRequiredView(source, R.id.rl_sleep_60, "field 'rlSleepTwenty' and method 'onViewClicked'");
        target.rlSleepTwenty = Utils.castView(rlSleepTwentyView, R.id.rl_sleep_60, "field 'rlSleepTwenty'", RelativeLayout.class);
        rlSleepTwentyClickView = rlSleepTwentyView;

        rlSleepTwentyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleepAlways = Utils.findRequiredViewAsType(source, R.id.iv_sleep_always, "field 'ivSleepAlways'", ImageView.class);

        View rlSleepAlwaysView = Utils.findRequiredView(source, R.id.rl_sleep_always, "field 'rlSleepAlways' and method 'onViewClicked'");
        target.rlSleepAlways = Utils.castView(rlSleepAlwaysView, R.id.rl_sleep_always, "field 'rlSleepAlways'", RelativeLayout.class);
        rlSleepAlwaysClickView = rlSleepAlwaysView;

        rlSleepAlwaysView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SystemSleepDialog target = this.target;

        // A second unbind fails loudly rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later call hits the check above.
        this.target = null;

        target.ivSleepFive = null;
        target.rlSleepFive = null;
        target.ivSleepTen = null;
        target.rlSleepTen = null;
        target.ivSleepFifteen = null;
        target.rlSleepFifteen = null;
        target.ivSleepTwenty = null;
        target.rlSleepTwenty = null;
        target.ivSleepAlways = null;
        target.rlSleepAlways = null;

        // The listeners capture the dialog. Removing them drops the reference the views hold to
        // it.
        rlSleepFiveClickView.setOnClickListener(null);
        rlSleepFiveClickView = null;
        rlSleepTenClickView.setOnClickListener(null);
        rlSleepTenClickView = null;
        rlSleepFifteenClickView.setOnClickListener(null);
        rlSleepFifteenClickView = null;
        rlSleepTwentyClickView.setOnClickListener(null);
        rlSleepTwentyClickView = null;
        rlSleepAlwaysClickView.setOnClickListener(null);
        rlSleepAlwaysClickView = null;
    }
}
