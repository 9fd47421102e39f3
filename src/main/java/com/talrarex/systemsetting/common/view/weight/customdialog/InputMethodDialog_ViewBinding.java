/*
 * Binds InputMethodDialog's recycler view from a source view, or from the dialog window's decor
 * view, and nulls it on unbind, which throws if called a second time.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class InputMethodDialog_ViewBinding implements Unbinder {
  private InputMethodDialog target;

  @UiThread
  public InputMethodDialog_ViewBinding(InputMethodDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputMethodDialog_ViewBinding(InputMethodDialog target, View source) {
    this.target = target;

    // Throws if rv_inputmethod is missing from the source view or is not a RecyclerView.
    target.rvInputmethod = Utils.findRequiredViewAsType(source, R.id.rv_inputmethod, "field 'rvInputmethod'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InputMethodDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvInputmethod = null;
  }
}
