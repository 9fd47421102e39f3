/*
 * Fills in and clears the three TimePickerView fields of SetDateDialog by looking them up by view
 * id; construction does the lookups and unbind() undoes them once.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

public class SetDateDialog_ViewBinding implements Unbinder {
  private SetDateDialog target;

  @UiThread
  public SetDateDialog_ViewBinding(SetDateDialog target) {
    // With no source view given, the lookups search the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDateDialog_ViewBinding(SetDateDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TimePickerView, and the quoted
    // field name appears in that error message.
    target.tpvYear = Utils.findRequiredViewAsType(source, R.id.tpv_year, "field 'tpvYear'", TimePickerView.class);
    target.tpvMounth = Utils.findRequiredViewAsType(source, R.id.tpv_mounth, "field 'tpvMounth'", TimePickerView.class);
    target.tpvDay = Utils.findRequiredViewAsType(source, R.id.tpv_day, "field 'tpvDay'", TimePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDateDialog target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpvYear = null;
    target.tpvMounth = null;
    target.tpvDay = null;
  }
}
