/*
 * Binds the three icons and three rows of DateFormatDialog for ButterKnife and routes each row's
 * click to onViewClicked. Each row is also kept in its own field, view2131231178, view2131231179
 * and view2131231180, so unbind() can remove the listeners after nulling the dialog's fields.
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

public class DateFormatDialog_ViewBinding implements Unbinder {
  private DateFormatDialog target;

  private View view2131231178;

  private View view2131231179;

  private View view2131231180;

  @UiThread
  public DateFormatDialog_ViewBinding(DateFormatDialog target) {
    // With no root given, lookups run under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateFormatDialog_ViewBinding(final DateFormatDialog target, View source) {
    this.target = target;

    View view;
    target.ivStyle1 = Utils.findRequiredViewAsType(source, R.id.ivStyle1, "field 'ivStyle1'", ImageView.class);
    // The row is looked up once, cast into the dialog's field and kept locally, so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.rlStyle1, "field 'rlStyle1' and method 'onViewClicked'");
    target.rlStyle1 = Utils.castView(view, R.id.rlStyle1, "field 'rlStyle1'", RelativeLayout.class);
    view2131231178 = view;
    // DebouncingOnClickListener ignores clicks arriving before the main thread re-enables it after
    // the previous one, so a fast double tap gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so onViewClicked can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.ivStyle2 = Utils.findRequiredViewAsType(source, R.id.ivStyle2, "field 'ivStyle2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlStyle2, "field 'rlStyle2' and method 'onViewClicked'");
    target.rlStyle2 = Utils.castView(view, R.id.rlStyle2, "field 'rlStyle2'", RelativeLayout.class);
    view2131231179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivStyle3 = Utils.findRequiredViewAsType(source, R.id.ivStyle3, "field 'ivStyle3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rlStyle3, "field 'rlStyle3' and method 'onViewClicked'");
    target.rlStyle3 = Utils.castView(view, R.id.rlStyle3, "field 'rlStyle3'", RelativeLayout.class);
    view2131231180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DateFormatDialog target = this.target;
    // Target is cleared on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStyle1 = null;
    target.rlStyle1 = null;
    target.ivStyle2 = null;
    target.rlStyle2 = null;
    target.ivStyle3 = null;
    target.rlStyle3 = null;

    // Removing the listeners stops later clicks from reaching a dialog whose view fields are now
    // null.
    view2131231178.setOnClickListener(null);
    view2131231178 = null;
    view2131231179.setOnClickListener(null);
    view2131231179 = null;
    view2131231180.setOnClickListener(null);
    view2131231180 = null;
  }
}
