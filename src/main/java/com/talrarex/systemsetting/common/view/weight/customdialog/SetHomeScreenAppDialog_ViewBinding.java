/*
 * Fills in the RecyclerView field of SetHomeScreenAppDialog by view id and clears it again on
 * unbind().
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class SetHomeScreenAppDialog_ViewBinding implements Unbinder {
  private SetHomeScreenAppDialog target;

  @UiThread
  public SetHomeScreenAppDialog_ViewBinding(SetHomeScreenAppDialog target) {
    // Without a source view, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHomeScreenAppDialog_ViewBinding(SetHomeScreenAppDialog target, View source) {
    this.target = target;

    // Throws if rvHomeScreenAppList is absent or is not a RecyclerView.
    target.rvHomeScreenAppList = Utils.findRequiredViewAsType(source, R.id.rvHomeScreenAppList, "field 'rvHomeScreenAppList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHomeScreenAppDialog target = this.target;
    // Bindings can be cleared only once; the target reference is dropped before the field, so a
    // second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHomeScreenAppList = null;
  }
}
