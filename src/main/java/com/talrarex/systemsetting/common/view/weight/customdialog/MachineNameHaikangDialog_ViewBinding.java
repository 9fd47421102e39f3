/*
 * Assigns the two @BindView fields of MachineNameHaikangDialog by looking their ids up under a
 * source view; ButterKnife.bind(this, rootView) in show() reaches the two-argument constructor.
 * unbind clears both fields and the target, and a second call throws.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class MachineNameHaikangDialog_ViewBinding implements Unbinder {
  private MachineNameHaikangDialog target;

  @UiThread
  public MachineNameHaikangDialog_ViewBinding(MachineNameHaikangDialog target) {
    // Without a source view, the lookup runs over the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MachineNameHaikangDialog_ViewBinding(MachineNameHaikangDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that message.
    target.etMachineName = Utils.findRequiredViewAsType(source, R.id.etMachineName, "field 'etMachineName'", EditText.class);
    target.tvWarming = Utils.findRequiredViewAsType(source, R.id.tvWarming, "field 'tvWarming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MachineNameHaikangDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMachineName = null;
    target.tvWarming = null;
  }
}
