/*
 * Connects RepeatSetCustomDialog's annotated fields and click handler to the views of its layout.
 * The two-argument constructor, which ButterKnife.bind(dialog, rootView) reaches, looks up the
 * seven day rows, stores each in the dialog's row fields and gives each a listener that forwards
 * clicks to onViewClicked(), then stores the seven day icons. unbind() reverses this once: it
 * nulls the dialog's fields and removes the row listeners, and a second call throws.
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

public class RepeatSetCustomDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a repeated unbind() is detected.
     */
    private RepeatSetCustomDialog target;

    /**
     * Row views are kept here only so unbind() can remove the click listeners set on them.
     */
    private View sundayView;
    private View mondayView;
    private View tuesdayView;
    private View wednesdayView;
    private View thursdayView;
    private View fridayView;
    private View saturdayView;

    @UiThread
    public RepeatSetCustomDialog_ViewBinding(RepeatSetCustomDialog target) {
        // Without an explicit source, views are searched for in the dialog window's decor view, so
        // this form only finds views already placed in that window; the dialog's show() binds
        // against its inflated root view instead.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RepeatSetCustomDialog_ViewBinding(final RepeatSetCustomDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the source, and castView throws if
        // the view is not a RelativeLayout; both use the description string in the message.
        view = Utils.findRequiredView(source, R.id.rl_sunday, "field 'rlSunday' and method 'onViewClicked'");
        target.rlSunday = Utils.castView(view, R.id.rl_sunday, "field 'rlSunday'", RelativeLayout.class);
        sundayView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, then hands
        // the view to onViewClicked(), which switches on its id to pick the day.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_monday, "field 'rlMonday' and method 'onViewClicked'");
        target.rlMonday = Utils.castView(view, R.id.rl_monday, "field 'rlMonday'", RelativeLayout.class);
        mondayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_tuesday, "field 'rlTuesday' and method 'onViewClicked'");
        target.rlTuesday = Utils.castView(view, R.id.rl_tuesday, "field 'rlTuesday'", RelativeLayout.class);
        tuesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wednesday, "field 'rlWednesday' and method 'onViewClicked'");
        target.rlWednesday = Utils.castView(view, R.id.rl_wednesday, "field 'rlWednesday'", RelativeLayout.class);
        wednesdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_thursday, "field 'rlThursday' and method 'onViewClicked'");
        target.rlThursday = Utils.castView(view, R.id.rl_thursday, "field 'rlThursday'", RelativeLayout.class);
        thursdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_friday, "field 'rlFriday' and method 'onViewClicked'");
        target.rlFriday = Utils.castView(view, R.id.rl_friday, "field 'rlFriday'", RelativeLayout.class);
        fridayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_saturday, "field 'rlSaturday' and method 'onViewClicked'");
        target.rlSaturday = Utils.castView(view, R.id.rl_saturday, "field 'rlSaturday'", RelativeLayout.class);
        saturdayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Icons are looked up and cast in one step and get no listener; the dialog only reads and
        // flips their selected state.
        target.ivSunday = Utils.findRequiredViewAsType(source, R.id.iv_sunday, "field 'ivSunday'", ImageView.class);
        target.ivMonday = Utils.findRequiredViewAsType(source, R.id.iv_monday, "field 'ivMonday'", ImageView.class);
        target.ivTuesday = Utils.findRequiredViewAsType(source, R.id.iv_tuesday, "field 'ivTuesday'", ImageView.class);
        target.ivWednesday = Utils.findRequiredViewAsType(source, R.id.iv_wednesday, "field 'ivWednesday'", ImageView.class);
        target.ivThursday = Utils.findRequiredViewAsType(source, R.id.iv_thursday, "field 'ivThursday'", ImageView.class);
        target.ivFriday = Utils.findRequiredViewAsType(source, R.id.iv_friday, "field 'ivFriday'", ImageView.class);
        target.ivSaturday = Utils.findRequiredViewAsType(source, R.id.iv_saturday, "field 'ivSaturday'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RepeatSetCustomDialog target = this.target;
        // Binding can be undone only once, and target is cleared first so a second call fails
        // here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlSunday = null;
        target.rlMonday = null;
        target.rlTuesday = null;
        target.rlWednesday = null;
        target.rlThursday = null;
        target.rlFriday = null;
        target.rlSaturday = null;
        target.ivSunday = null;
        target.ivMonday = null;
        target.ivTuesday = null;
        target.ivWednesday = null;
        target.ivThursday = null;
        target.ivFriday = null;
        target.ivSaturday = null;

        // Removing the listeners drops the references that each row holds back to the dialog, and
        // the row field is nulled straight after.
        sundayView.setOnClickListener(null);
        sundayView = null;
        mondayView.setOnClickListener(null);
        mondayView = null;
        tuesdayView.setOnClickListener(null);
        tuesdayView = null;
        wednesdayView.setOnClickListener(null);
        wednesdayView = null;
        thursdayView.setOnClickListener(null);
        thursdayView = null;
        fridayView.setOnClickListener(null);
        fridayView = null;
        saturdayView.setOnClickListener(null);
        saturdayView = null;
    }
}
