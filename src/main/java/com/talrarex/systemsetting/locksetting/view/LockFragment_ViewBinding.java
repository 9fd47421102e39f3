/*
 * Connects the views of a LockFragment layout to the fragment's fields and sends clicks on eight
 * row layouts to the fragment's single onViewClicked method. The constructor looks up each view by
 * id in the given root. Plain fields are optional, so a missing id leaves that field null. Each
 * clickable row is looked up, cast and given a debouncing click listener, but only when it is
 * found. The clickable rows are kept in the view1c.. fields so that unbind, which may run once
 * after binding, can null every field the constructor set and detach each listener.
 */
package com.talrarex.systemsetting.locksetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.talrarex.systemsetting.R;

/**
 * Holds the fragment and the clickable rows from construction until unbind; a non-null target
 * means the bindings are still live.
 */
public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which uses a null value here to detect a second
   * call.
   */
  private LockFragment target;

  /**
   * This field and the seven View fields below each hold one clickable row, kept only so unbind
   * can remove its listener. Each stays null when the layout lacks that row's id.
   */
  private View view1c77;

  private View view1c7b;

  private View view1c73;

  private View view1c69;

  private View view1c6d;

  private View view1c2b;

  private View view1c31;

  private View view1c39;

  /**
   * Must run on the main thread because it reads views and sets listeners; source is the root
   * searched by id.
   */
  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    // Reused for each clickable row, so one reference can be cast into the fragment field, tested
    // for null and stored for unbind.
    View view;
    // findOptionalViewAsType yields null instead of failing when the id is absent; the quoted text
    // names the field in the error raised if the found view has the wrong type.
    target.tvDescribeLockMode = Utils.findOptionalViewAsType(source, R.id.tv_describe_lock_mode, "field 'tvDescribeLockMode'", TextView.class);
    target.ivArrowLockMode = Utils.findOptionalViewAsType(source, R.id.iv_arrow_lock_mode, "field 'ivArrowLockMode'", ImageView.class);
    target.sbLockSwitch = Utils.findOptionalViewAsType(source, R.id.sb_lock_switch, "field 'sbLockSwitch'", SwitchButton.class);
    // The row is looked up with findViewById directly so the untyped view is still at hand for the
    // listener and for unbind.
    view = source.findViewById(R.id.ll_lock_mode);
    // castView passes a null view through, so a missing row leaves llLockMode null.
    target.llLockMode = Utils.castView(view, R.id.ll_lock_mode, "field 'llLockMode'", LinearLayout.class);
    // Only a row that exists gets a listener and is remembered; otherwise view1c77 stays null and
    // unbind skips it.
    if (view != null) {
      view1c77 = view;
      // The debouncing listener ignores further clicks until its re-enable, posted to the main
      // thread, has run, so a rapid double tap reaches onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All eight rows call the same handler with the clicked view, so the fragment has to
          // tell them apart, for example by view id.
          target.onViewClicked(p0);
        }
      });
    }
    target.tvDescribeLockImage = Utils.findOptionalViewAsType(source, R.id.tv_describe_lock_image, "field 'tvDescribeLockImage'", TextView.class);
    target.ivLockImage = Utils.findOptionalViewAsType(source, R.id.iv_lock_image, "field 'ivLockImage'", ImageView.class);
    view = source.findViewById(R.id.ll_lock_image);
    target.llLockImage = Utils.castView(view, R.id.ll_lock_image, "field 'llLockImage'", LinearLayout.class);
    if (view != null) {
      view1c7b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ll_lock_pin_none);
    target.llLockPinNone = Utils.castView(view, R.id.ll_lock_pin_none, "field 'llLockPinNone'", LinearLayout.class);
    if (view != null) {
      view1c73 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivLockPinNone = Utils.findOptionalViewAsType(source, R.id.iv_lock_pin_none, "field 'ivLockPinNone'", ImageView.class);
    target.llContainerLockMode = Utils.findOptionalViewAsType(source, R.id.ll_container_lock_mode, "field 'llContainerLockMode'", LinearLayout.class);
    target.sbLockPassword = Utils.findOptionalViewAsType(source, R.id.sb_lock_password, "field 'sbLockPassword'", SwitchButton.class);
    view = source.findViewById(R.id.ll_lock_password);
    target.llLockPassword = Utils.castView(view, R.id.ll_lock_password, "field 'llLockPassword'", LinearLayout.class);
    if (view != null) {
      view1c69 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivLockPin = Utils.findOptionalViewAsType(source, R.id.iv_lock_pin, "field 'ivLockPin'", ImageView.class);
    view = source.findViewById(R.id.ll_lock_pin);
    target.llLockPin = Utils.castView(view, R.id.ll_lock_pin, "field 'llLockPin'", LinearLayout.class);
    if (view != null) {
      view1c6d = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivAppLock = Utils.findOptionalViewAsType(source, R.id.iv_app_lock, "field 'ivAppLock'", ImageView.class);
    target.tvDescribeAppLock = Utils.findOptionalViewAsType(source, R.id.tv_describe_app_lock, "field 'tvDescribeAppLock'", TextView.class);
    view = source.findViewById(R.id.ll_app_lock);
    target.llAppLock = Utils.castView(view, R.id.ll_app_lock, "field 'llAppLock'", LinearLayout.class);
    if (view != null) {
      view1c2b = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.llContainerLockPin = Utils.findOptionalViewAsType(source, R.id.ll_container_lock_pin, "field 'llContainerLockPin'", LinearLayout.class);
    target.ivAppLockDisable = Utils.findOptionalViewAsType(source, R.id.iv_app_lock_disable, "field 'ivAppLockDisable'", ImageView.class);
    view = source.findViewById(R.id.ll_app_lock_disable);
    target.llAppLockDisable = Utils.castView(view, R.id.ll_app_lock_disable, "field 'llAppLockDisable'", LinearLayout.class);
    if (view != null) {
      view1c31 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivAppLockEnable = Utils.findOptionalViewAsType(source, R.id.iv_app_lock_enable, "field 'ivAppLockEnable'", ImageView.class);
    view = source.findViewById(R.id.ll_app_lock_enable);
    target.llAppLockEnable = Utils.castView(view, R.id.ll_app_lock_enable, "field 'llAppLockEnable'", LinearLayout.class);
    if (view != null) {
      view1c39 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.llContainerAppLock = Utils.findOptionalViewAsType(source, R.id.ll_container_app_lock, "field 'llContainerAppLock'", LinearLayout.class);
    target.tvTitleLockPassword = Utils.findOptionalViewAsType(source, R.id.tv_title_lock_password, "field 'tvTitleLockPassword'", TextView.class);
    target.tvTitleChangePassword = Utils.findOptionalViewAsType(source, R.id.tv_title_change_password, "field 'tvTitleChangePassword'", TextView.class);
  }

  /**
   * May be called only once after the constructor; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before this.target is cleared, so the fields can still be nulled through
    // it.
    LockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree, so the views are not
    // kept reachable through the fragment after unbinding.
    target.tvDescribeLockMode = null;
    target.ivArrowLockMode = null;
    target.sbLockSwitch = null;
    target.llLockMode = null;
    target.tvDescribeLockImage = null;
    target.ivLockImage = null;
    target.llLockImage = null;
    target.llLockPinNone = null;
    target.ivLockPinNone = null;
    target.llContainerLockMode = null;
    target.sbLockPassword = null;
    target.llLockPassword = null;
    target.ivLockPin = null;
    target.llLockPin = null;
    target.ivAppLock = null;
    target.tvDescribeAppLock = null;
    target.llAppLock = null;
    target.llContainerLockPin = null;
    target.ivAppLockDisable = null;
    target.llAppLockDisable = null;
    target.ivAppLockEnable = null;
    target.llAppLockEnable = null;
    target.llContainerAppLock = null;
    target.tvTitleLockPassword = null;
    target.tvTitleChangePassword = null;

    // Detaches each listener, because the anonymous listeners capture target and would otherwise
    // keep the fragment reachable from the views. The null checks skip rows that were never found.
    if (view1c77 != null) {
      view1c77.setOnClickListener(null);
      view1c77 = null;
    }
    if (view1c7b != null) {
      view1c7b.setOnClickListener(null);
      view1c7b = null;
    }
    if (view1c73 != null) {
      view1c73.setOnClickListener(null);
      view1c73 = null;
    }
    if (view1c69 != null) {
      view1c69.setOnClickListener(null);
      view1c69 = null;
    }
    if (view1c6d != null) {
      view1c6d.setOnClickListener(null);
      view1c6d = null;
    }
    if (view1c2b != null) {
      view1c2b.setOnClickListener(null);
      view1c2b = null;
    }
    if (view1c31 != null) {
      view1c31.setOnClickListener(null);
      view1c31 = null;
    }
    if (view1c39 != null) {
      view1c39.setOnClickListener(null);
      view1c39 = null;
    }
  }
}
