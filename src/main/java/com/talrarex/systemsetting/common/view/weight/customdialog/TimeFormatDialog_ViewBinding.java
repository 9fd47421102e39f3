/*
 * Fills TimeFormatDialog's four view fields from the inflated layout and routes taps on the 12-
 * and 24-hour rows to its onViewClicked method through debouncing listeners. unbind clears the
 * fields and detaches both listeners, and it throws if the binding was already cleared.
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

public class TimeFormatDialog_ViewBinding implements Unbinder {
    private TimeFormatDialog target;

    /**
     * Kept so unbind can detach the row listeners after the dialog's own row fields are nulled.
     */
    private View rlTimeFormat12ClickView;
    private View rlTimeFormat24ClickView;

    @UiThread
    public TimeFormatDialog_ViewBinding(TimeFormatDialog target) {
        // Searches the window's decor view. The dialog's ButterKnife.bind(this, rootView) call
        // reaches the two-argument constructor with rootView instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeFormatDialog_ViewBinding(TimeFormatDialog target, View source) {
        this.target = target;

        target.ivTimeFormat12 = Utils.findRequiredViewAsType(source, R.id.ivTimeFormat12, "field 'ivTimeFormat12'", ImageView.class);

        // One lookup serves both the rlTimeFormat12 field and its listener. A missing id or a view
        // that is not a RelativeLayout raises IllegalStateException carrying this description.
        View rlTimeFormat12View = Utils.findRequiredView(source, R.id.rlTimeFormat12, "field 'rlTimeFormat12' and method 'onViewClicked'");
        target.rlTimeFormat12 = Utils.castView(rlTimeFormat12View, R.id.rlTimeFormat12, "field 'rlTimeFormat12'", RelativeLayout.class);
        rlTimeFormat12ClickView = rlTimeFormat12View;

        // Both row listeners call the same onViewClicked, which picks 12 or 24 from the clicked
        // view's id.
        rlTimeFormat12View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.ivTimeFormat24 = Utils.findRequiredViewAsType(source, R.id.ivTimeFormat24, "field 'ivTimeFormat24'", ImageView.class);

        View rlTimeFormat24View = Utils.findRequiredView(source, R.id.rlTimeFormat24, "field 'rlTimeFormat24' and method 'onViewClicked'");
        target.rlTimeFormat24 = Utils.castView(rlTimeFormat24View, R.id.rlTimeFormat24, "field 'rlTimeFormat24'", RelativeLayout.class);
        rlTimeFormat24ClickView = rlTimeFormat24View;

        rlTimeFormat24View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeFormatDialog target = this.target;

        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTimeFormat12 = null;
        target.rlTimeFormat12 = null;
        target.ivTimeFormat24 = null;
        target.rlTimeFormat24 = null;

        // Drops the listeners so the rows stop calling into the dialog, then releases the row
        // views held here.
        rlTimeFormat12ClickView.setOnClickListener(null);
        rlTimeFormat12ClickView = null;
        rlTimeFormat24ClickView.setOnClickListener(null);
        rlTimeFormat24ClickView = null;
    }
}
