/*
 * Connects SystemSleepDialog's ten view fields to views in the inflated layout and sends taps on
 * the five rows to its onViewClicked method. The constructor looks up each image and row by id,
 * checks its type and attaches a debouncing click listener to each row. It keeps the row views so
 * that unbind can remove those listeners. unbind clears the dialog's fields and listeners and may
 * be called only once.
 */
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

public class SystemSleepDialog_ViewBinding implements Unbinder {
    /**
     * The bound dialog. unbind sets it to null, which is how a second unbind call is detected.
     */
    private SystemSleepDialog target;

    /**
     * These row views are kept only so unbind can detach their click listeners after the dialog's
     * own fields are cleared.
     */
    private View rlSleep15ClickView;
    private View rlSleep30ClickView;
    private View rlSleep45ClickView;
    private View rlSleep60ClickView;
    private View rlSleepAlwaysClickView;

    @UiThread
    public SystemSleepDialog_ViewBinding(SystemSleepDialog target) {
        // Uses the dialog window's decor view as the search root. The dialog's
        // ButterKnife.bind(this, rootView) call reaches the two-argument constructor with rootView
        // instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SystemSleepDialog_ViewBinding(SystemSleepDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing from source or the view is not an ImageView.
        target.ivSleep15 = Utils.findRequiredViewAsType(source, R.id.iv_sleep_15, "field 'ivSleep15'", ImageView.class);

        // The row is looked up once and serves both the field and the click listener, so the error
        // description names both uses.
        View rlSleep15View = Utils.findRequiredView(source, R.id.rl_sleep_15, "field 'rlSleep15' and method 'onViewClicked'");
        target.rlSleep15 = Utils.castView(rlSleep15View, R.id.rl_sleep_15, "field 'rlSleep15'", RelativeLayout.class);
        rlSleep15ClickView = rlSleep15View;

        // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself
        // on the main thread, so a rapid double tap reaches onViewClicked once.
        rlSleep15View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The same lookup, cast and listener steps repeat for the 30, 45, 60 and always rows. Each
        // one ends in onViewClicked, which tells the rows apart by view id.
        target.ivSleep30 = Utils.findRequiredViewAsType(source, R.id.iv_sleep_30, "field 'ivSleep30'", ImageView.class);

        View rlSleep30View = Utils.findRequiredView(source, R.id.rl_sleep_30, "field 'rlSleep30' and method 'onViewClicked'");
        target.rlSleep30 = Utils.castView(rlSleep30View, R.id.rl_sleep_30, "field 'rlSleep30'", RelativeLayout.class);
        rlSleep30ClickView = rlSleep30View;

        rlSleep30View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleep45 = Utils.findRequiredViewAsType(source, R.id.iv_sleep_45, "field 'ivSleep45'", ImageView.class);

        View rlSleep45View = Utils.findRequiredView(source, R.id.rl_sleep_45, "field 'rlSleep45' and method 'onViewClicked'");
        target.rlSleep45 = Utils.castView(rlSleep45View, R.id.rl_sleep_45, "field 'rlSleep45'", RelativeLayout.class);
        rlSleep45ClickView = rlSleep45View;

        rlSleep45View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivSleep60 = Utils.findRequiredViewAsType(source, R.id.iv_sleep_60, "field 'ivSleep60'", ImageView.class);

        View rlSleep60View = Utils.findRequiredView(source, R.id.rl_sleep_60, "field 'rlSleep60' and method 'onViewClicked'");
        target.rlSleep60 = Utils.castView(rlSleep60View, R.id.rl_sleep_60, "field 'rlSleep60'", RelativeLayout.class);
        rlSleep60ClickView = rlSleep60View;

        rlSleep60View.setOnClickListener(new DebouncingOnClickListener() {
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

        // A second call throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the dialog's view fields. After this, a setSelected call on the dialog throws
        // NullPointerException until the views are bound again.
        target.ivSleep15 = null;
        target.rlSleep15 = null;
        target.ivSleep30 = null;
        target.rlSleep30 = null;
        target.ivSleep45 = null;
        target.rlSleep45 = null;
        target.ivSleep60 = null;
        target.rlSleep60 = null;
        target.ivSleepAlways = null;
        target.rlSleepAlways = null;

        // Removes each listener so the row views no longer call back into the dialog, then drops
        // the references held here.
        rlSleep15ClickView.setOnClickListener(null);
        rlSleep15ClickView = null;
        rlSleep30ClickView.setOnClickListener(null);
        rlSleep30ClickView = null;
        rlSleep45ClickView.setOnClickListener(null);
        rlSleep45ClickView = null;
        rlSleep60ClickView.setOnClickListener(null);
        rlSleep60ClickView = null;
        rlSleepAlwaysClickView.setOnClickListener(null);
        rlSleepAlwaysClickView = null;
    }
}
