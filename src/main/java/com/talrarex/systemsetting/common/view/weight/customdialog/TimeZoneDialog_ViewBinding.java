/*
 * Fills the dialog's view fields from a source view and wires the clear icon's click to
 * onViewClicked; unbind reverses this. Every lookup is required, so if the layout lacks any of
 * these ids, the constructor throws. The one-argument constructor searches the dialog window's
 * decor view instead of a given root.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.customview.CustomIndexBar;

public class TimeZoneDialog_ViewBinding implements Unbinder {
    private TimeZoneDialog target;

    /**
     * Holds the clear icon so that unbind can remove the click listener set on it.
     */
    private View view2131230947;

    @UiThread
    public TimeZoneDialog_ViewBinding(TimeZoneDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TimeZoneDialog_ViewBinding(final TimeZoneDialog target, View source) {
        this.target = target;

        View view;
        target.tvTimezoneSelectName = Utils.findRequiredViewAsType(source, R.id.tv_timezone_select_name, "field 'tvTimezoneSelectName'", TextView.class);
        target.llTimezoneSelect = Utils.findRequiredViewAsType(source, R.id.ll_timezone_select, "field 'llTimezoneSelect'", LinearLayout.class);
        target.rvTiemzoneList = Utils.findRequiredViewAsType(source, R.id.rv_tiemzone_list, "field 'rvTiemzoneList'", RecyclerView.class);
        target.ibIndex = Utils.findRequiredViewAsType(source, R.id.ib_index, "field 'ibIndex'", CustomIndexBar.class);
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.ivSearchNothing = Utils.findRequiredViewAsType(source, R.id.iv_search_nothing, "field 'ivSearchNothing'", ImageView.class);
        target.tvSearchResult = Utils.findRequiredViewAsType(source, R.id.tv_search_result, "field 'tvSearchResult'", TextView.class);
        target.etSearchkey = Utils.findRequiredViewAsType(source, R.id.et_searchkey, "field 'etSearchkey'", EditText.class);
        // The clear icon is found as a plain view first so it can both fill ivClear and take the
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
        target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
        view2131230947 = view;
        // The debouncing listener drops a click that arrives before an earlier one has been
        // handled, so a quick double tap clears once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_list, "field 'rvSearchList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeZoneDialog target = this.target;
        // A second unbind throws here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so no code may touch them once unbind has
        // run.
        target.tvTimezoneSelectName = null;
        target.llTimezoneSelect = null;
        target.rvTiemzoneList = null;
        target.ibIndex = null;
        target.tvLetter = null;
        target.ivSearchNothing = null;
        target.tvSearchResult = null;
        target.etSearchkey = null;
        target.ivClear = null;
        target.rvSearchList = null;

        view2131230947.setOnClickListener(null);
        view2131230947 = null;
    }
}
