/*
 * Wires an HDMIOutDialog's three resolution rows (480p, 1080p and 4k) to the dialog. Each row's
 * icon and container are looked up in a source view and stored on the dialog, and every
 * container's clicks go to the one onViewClicked method. The one-argument constructor uses the
 * dialog window's decor view as the source. unbind clears the fields and listeners and may run
 * only once.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class HDMIOutDialog_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind tells that the bindings
   * were already cleared.
   */
  private HDMIOutDialog target;

  /**
   * Keeps the 480p container so unbind can remove its click listener; the next two fields do the
   * same for 1080p and 4k.
   */
  private View view2131231190;

  private View view2131231189;

  private View view2131231191;

  @UiThread
  public HDMIOutDialog_ViewBinding(HDMIOutDialog target) {
    // The dialog's window must already exist, because its decor view is read at once.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HDMIOutDialog_ViewBinding(final HDMIOutDialog target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the source or the view has the wrong type,
    // so a layout without any of these six views fails here.
    target.ivHdmi480p = Utils.findRequiredViewAsType(source, R.id.iv_hdmi_480p, "field 'ivHdmi480p'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hdmi_480p, "field 'rlHdmi480p' and method 'onViewClicked'");
    target.rlHdmi480p = Utils.castView(view, R.id.rl_hdmi_480p, "field 'rlHdmi480p'", RelativeLayout.class);
    view2131231190 = view;
    // All three rows call the same onViewClicked, so the dialog has to tell them apart by the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHdmi1080p = Utils.findRequiredViewAsType(source, R.id.iv_hdmi_1080p, "field 'ivHdmi1080p'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hdmi_1080p, "field 'rlHdmi1080p' and method 'onViewClicked'");
    target.rlHdmi1080p = Utils.castView(view, R.id.rl_hdmi_1080p, "field 'rlHdmi1080p'", RelativeLayout.class);
    view2131231189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivHdmi4k = Utils.findRequiredViewAsType(source, R.id.iv_hdmi_4k, "field 'ivHdmi4k'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_hdmi_4k, "field 'rlHdmi4k' and method 'onViewClicked'");
    target.rlHdmi4k = Utils.castView(view, R.id.rl_hdmi_4k, "field 'rlHdmi4k'", RelativeLayout.class);
    view2131231191 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HDMIOutDialog target = this.target;
    // A second call finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivHdmi480p = null;
    target.rlHdmi480p = null;
    target.ivHdmi1080p = null;
    target.rlHdmi1080p = null;
    target.ivHdmi4k = null;
    target.rlHdmi4k = null;

    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231189.setOnClickListener(null);
    view2131231189 = null;
    view2131231191.setOnClickListener(null);
    view2131231191 = null;
  }
}
