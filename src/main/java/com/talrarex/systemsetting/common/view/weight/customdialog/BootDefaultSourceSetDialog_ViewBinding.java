/*
 * Binds and clears the list field of BootDefaultSourceSetDialog for ButterKnife: the constructor
 * looks up rv_source_input under a root view, and unbind() nulls that field and drops the target.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class BootDefaultSourceSetDialog_ViewBinding implements Unbinder {
  private BootDefaultSourceSetDialog target;

  @UiThread
  public BootDefaultSourceSetDialog_ViewBinding(BootDefaultSourceSetDialog target) {
    // With no root given, the lookup runs under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BootDefaultSourceSetDialog_ViewBinding(BootDefaultSourceSetDialog target, View source) {
    this.target = target;

    // Optional lookup: a missing view leaves the field null instead of throwing.
    target.rvSourceInput = Utils.findOptionalViewAsType(source, R.id.rv_source_input, "field 'rvSourceInput'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BootDefaultSourceSetDialog target = this.target;
    // Target is cleared on the first call, so a second unbind() throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSourceInput = null;
  }
}
