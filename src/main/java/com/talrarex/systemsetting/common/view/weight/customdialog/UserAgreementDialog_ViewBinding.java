/*
 * Fills a UserAgreementDialog's progress-bar and web-view fields by looking up views under a
 * source view, and clears them again on unbind. Either lookup may find nothing, which leaves that
 * field null instead of failing.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {

  private UserAgreementDialog target;

  @UiThread
  public UserAgreementDialog_ViewBinding(UserAgreementDialog target) {
    // Without an explicit source view, the views are searched in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source) {
    this.target = target;

    target.pbLoadProgress = Utils.findOptionalViewAsType(source, R.id.pbLoadProgress, "field 'pbLoadProgress'", ProgressBar.class);
    target.wvUserAgreement = Utils.findOptionalViewAsType(source, R.id.wvUserAgreement, "field 'wvUserAgreement'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementDialog target = this.target;
    // A second unbind call fails here, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pbLoadProgress = null;
    target.wvUserAgreement = null;
  }
}
