/*
 * Binds LanguageDialog's recycler view from a source view, or from the dialog window's decor view,
 * and nulls it on unbind, which throws if called a second time.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class LanguageDialog_ViewBinding implements Unbinder {
  private LanguageDialog target;

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageDialog_ViewBinding(LanguageDialog target, View source) {
    this.target = target;

    // Throws if rv_language_list is missing from the source view or is not a RecyclerView.
    target.rvLanguageList = Utils.findRequiredViewAsType(source, R.id.rv_language_list, "field 'rvLanguageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvLanguageList = null;
  }
}
