/*
 * Connects RepeatSetDialog's annotated fields and click handler to its layout. The two-argument
 * constructor, reached by ButterKnife.bind(dialog, rootView), looks up the four option rows,
 * stores them and routes their clicks to onViewClicked(), then stores the four option icons.
 * unbind() undoes this once, clearing the dialog's fields and the row listeners, and throws if
 * called again.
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

public class RepeatSetDialog_ViewBinding implements Unbinder {
    private RepeatSetDialog target;

    /**
     * Kept only so unbind() can detach the click listeners from these rows.
     */
    private View onceView;
    private View oneToFiveView;
    private View eachdayView;
    private View customizeView;

    @UiThread
    public RepeatSetDialog_ViewBinding(RepeatSetDialog target) {
        // Defaults the lookup root to the dialog window's decor view, so only views already placed
        // in that window can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatSetDialog_ViewBinding(final RepeatSetDialog target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view of another type, makes the lookup throw with this description
        // string in the message.
        view = Utils.findRequiredView(source, R.id.rl_once, "field 'rlOnce' and method 'onViewClicked'");
        target.rlOnce = Utils.castView(view, R.id.rl_once, "field 'rlOnce'", RelativeLayout.class);
        onceView = view;
        // Clicks are debounced and then passed to onViewClicked(), which switches on the view id;
        // a click on the customize row opens the custom dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_one_to_five, "field 'rlOneToFive' and method 'onViewClicked'");
        target.rlOneToFive = Utils.castView(view, R.id.rl_one_to_five, "field 'rlOneToFive'", RelativeLayout.class);
        oneToFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_eachday, "field 'rlEachday' and method 'onViewClicked'");
        target.rlEachday = Utils.castView(view, R.id.rl_eachday, "field 'rlEachday'", RelativeLayout.class);
        eachdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_customize, "field 'rlCustomize' and method 'onViewClicked'");
        target.rlCustomize = Utils.castView(view, R.id.rl_customize, "field 'rlCustomize'", RelativeLayout.class);
        customizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Icons are looked up and cast in one step and get no listener; the dialog only sets their
        // selected state.
        target.ivOnce = Utils.findRequiredViewAsType(source, R.id.iv_once, "field 'ivOnce'", ImageView.class);
        target.ivOneToFive = Utils.findRequiredViewAsType(source, R.id.iv_one_to_five, "field 'ivOneToFive'", ImageView.class);
        target.ivEachday = Utils.findRequiredViewAsType(source, R.id.iv_eachday, "field 'ivEachday'", ImageView.class);
        target.ivCustomize = Utils.findRequiredViewAsType(source, R.id.iv_customize, "field 'ivCustomize'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RepeatSetDialog target = this.target;
        // A second unbind() fails here because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlOnce = null;
        target.rlOneToFive = null;
        target.rlEachday = null;
        target.rlCustomize = null;
        target.ivOnce = null;
        target.ivOneToFive = null;
        target.ivEachday = null;
        target.ivCustomize = null;

        // Each row's listener is removed and the field nulled straight after, so once unbind()
        // returns the binding holds no views.
        onceView.setOnClickListener(null);
        onceView = null;
        oneToFiveView.setOnClickListener(null);
        oneToFiveView = null;
        eachdayView.setOnClickListener(null);
        eachdayView = null;
        customizeView.setOnClickListener(null);
        customizeView = null;
    }
}
