/*
 * Connects SetTimeDialog's three wheel fields to their views by id, and clears them again on
 * unbind.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

public class SetTimeDialog_ViewBinding implements Unbinder {
  private SetTimeDialog target;

  @UiThread
  public SetTimeDialog_ViewBinding(SetTimeDialog target) {
    // Looks the views up under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTimeDialog_ViewBinding(SetTimeDialog target, View source) {
    this.target = target;

    // A required lookup, so a layout lacking any of the three ids fails here instead of leaving a
    // null field.
    target.tpvDate = Utils.findRequiredViewAsType(source, R.id.tpv_date, "field 'tpvDate'", TimePickerView.class);
    target.tpvH = Utils.findRequiredViewAsType(source, R.id.tpv_h, "field 'tpvH'", TimePickerView.class);
    target.tpvM = Utils.findRequiredViewAsType(source, R.id.tpv_m, "field 'tpvM'", TimePickerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTimeDialog target = this.target;
    // Unbinding a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tpvDate = null;
    target.tpvH = null;
    target.tpvM = null;
  }
}
