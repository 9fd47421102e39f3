/*
 * Connects SourceInputDialog's source list field to its view by id, and clears it again on unbind.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class SourceInputDialog_ViewBinding implements Unbinder {
  private SourceInputDialog target;

  @UiThread
  public SourceInputDialog_ViewBinding(SourceInputDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SourceInputDialog_ViewBinding(SourceInputDialog target, View source) {
    this.target = target;

    // An optional lookup, so a missing view leaves the field null, matching its @Nullable
    // declaration.
    target.rvSourceInput = Utils.findOptionalViewAsType(source, R.id.rv_source_input, "field 'rvSourceInput'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SourceInputDialog target = this.target;
    // Unbinding a second time throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSourceInput = null;
  }
}
