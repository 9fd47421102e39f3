/*
 * Binds the address field and warning text of CustomServerDialog for ButterKnife and nulls them
 * again in unbind().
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

public class CustomServerDialog_ViewBinding implements Unbinder {
  private CustomServerDialog target;

  @UiThread
  public CustomServerDialog_ViewBinding(CustomServerDialog target) {
    // With no root given, lookups run under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomServerDialog_ViewBinding(CustomServerDialog target, View source) {
    this.target = target;

    // Required lookups throw if an id is missing or its view is of another type, so after binding
    // both fields are set.
    target.etCustomServer = Utils.findRequiredViewAsType(source, R.id.etCustomServer, "field 'etCustomServer'", EditText.class);
    target.tvWarming = Utils.findRequiredViewAsType(source, R.id.tvWarming, "field 'tvWarming'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomServerDialog target = this.target;
    // Target is nulled on the first call, so a repeat unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCustomServer = null;
    target.tvWarming = null;
  }
}
