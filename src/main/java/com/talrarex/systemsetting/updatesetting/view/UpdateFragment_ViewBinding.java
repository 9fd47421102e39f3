/*
 * Wires an UpdateFragment to its layout. The constructor finds three text views, the update button
 * and two progress bars inside the given source view, stores them in the fragment's fields, and
 * sends button clicks to the fragment's onViewClicked. unbind undoes this by nulling those fields
 * and removing the click listener. The button view is also kept here, so its listener can still be
 * cleared after the fragment reference is dropped.
 */
package com.talrarex.systemsetting.updatesetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class UpdateFragment_ViewBinding implements Unbinder {
  private UpdateFragment target;

  private View btUpdateView;

  @UiThread
  public UpdateFragment_ViewBinding(final UpdateFragment target, View source) {
    this.target = target;

    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_modelName, "field 'tvModelName'", TextView.class);
    target.tvBuildTime = Utils.findRequiredViewAsType(source, R.id.tv_buildTime, "field 'tvBuildTime'", TextView.class);
    target.tvUpdateDescribe = Utils.findRequiredViewAsType(source, R.id.tv_updateDescribe, "field 'tvUpdateDescribe'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.bt_update, "field 'btUpdate' and method 'onViewClicked'");
    target.btUpdate = Utils.castView(view, R.id.bt_update, "field 'btUpdate'", Button.class);
    btUpdateView = view;
    // The debouncing listener ignores rapid repeat clicks before it calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.pbCheckUpdate = Utils.findRequiredViewAsType(source, R.id.pb_checkUpdate, "field 'pbCheckUpdate'", ProgressBar.class);
    target.pbUpdateProgress = Utils.findRequiredViewAsType(source, R.id.pb_updateProgress, "field 'pbUpdateProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so a second unbind fails the null check above instead of
    // running again.
    this.target = null;

    target.tvModelName = null;
    target.tvBuildTime = null;
    target.tvUpdateDescribe = null;
    target.btUpdate = null;
    target.pbCheckUpdate = null;
    target.pbUpdateProgress = null;

    btUpdateView.setOnClickListener(null);
    btUpdateView = null;
  }
}
