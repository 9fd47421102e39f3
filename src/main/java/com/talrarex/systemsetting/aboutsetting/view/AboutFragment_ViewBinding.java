/*
 * Holds the view bindings and click listeners for an AboutFragment. ButterKnife.bind(fragment,
 * view) constructs it, and the Unbinder returned to the fragment is this object. The constructor
 * fills each bound field of the fragment from the inflated view and sends clicks on four views to
 * onViewClicked. unbind undoes both steps and may run only once.
 */
package com.talrarex.systemsetting.aboutsetting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrarex.systemsetting.R;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null target means the bindings are already cleared.
   */
  private AboutFragment target;

  /**
   * These four fields keep each view that got a click listener so unbind can detach it. A field
   * stays null when its view is missing from the layout.
   */
  private View view2131231378;

  private View view2131231077;

  private View view2131231024;

  private View view2131231023;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the view is absent or of the wrong type, so every platform
    // layout must contain these eighteen views.
    target.tvMemorySize = Utils.findRequiredViewAsType(source, R.id.tv_memory_size, "field 'tvMemorySize'", TextView.class);
    target.rlMemory = Utils.findRequiredViewAsType(source, R.id.rl_memory, "field 'rlMemory'", RelativeLayout.class);
    target.tvStorageName = Utils.findRequiredViewAsType(source, R.id.tv_storage_name, "field 'tvStorageName'", TextView.class);
    target.tvStorageFreeSize = Utils.findRequiredViewAsType(source, R.id.tv_storage_free_size, "field 'tvStorageFreeSize'", TextView.class);
    target.tvStorageTotalSize = Utils.findRequiredViewAsType(source, R.id.tv_storage_total_size, "field 'tvStorageTotalSize'", TextView.class);
    target.rlStorage = Utils.findRequiredViewAsType(source, R.id.rl_storage, "field 'rlStorage'", RelativeLayout.class);
    target.tvResolutionName = Utils.findRequiredViewAsType(source, R.id.tv_resolution_name, "field 'tvResolutionName'", TextView.class);
    target.tvResolutionSize = Utils.findRequiredViewAsType(source, R.id.tv_resolution_size, "field 'tvResolutionSize'", TextView.class);
    target.rlResolution = Utils.findRequiredViewAsType(source, R.id.rl_resolution, "field 'rlResolution'", RelativeLayout.class);
    target.tvAndroidVersionName = Utils.findRequiredViewAsType(source, R.id.tv_android_version_name, "field 'tvAndroidVersionName'", TextView.class);
    target.tvAndroidVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_android_version_code, "field 'tvAndroidVersionCode'", TextView.class);
    target.rlAndroidVersion = Utils.findRequiredViewAsType(source, R.id.rl_android_version, "field 'rlAndroidVersion'", RelativeLayout.class);
    target.tvSystemVersionName = Utils.findRequiredViewAsType(source, R.id.tv_system_version_name, "field 'tvSystemVersionName'", TextView.class);
    target.tvSystemVersionCode = Utils.findRequiredViewAsType(source, R.id.tv_system_version_code, "field 'tvSystemVersionCode'", TextView.class);
    target.rlSystemVersion = Utils.findRequiredViewAsType(source, R.id.rl_system_version, "field 'rlSystemVersion'", RelativeLayout.class);
    target.tvMacName = Utils.findRequiredViewAsType(source, R.id.tv_mac_name, "field 'tvMacName'", TextView.class);
    target.tvMacAddress = Utils.findRequiredViewAsType(source, R.id.tv_mac_address, "field 'tvMacAddress'", TextView.class);
    target.rlMac = Utils.findRequiredViewAsType(source, R.id.rl_mac, "field 'rlMac'", RelativeLayout.class);
    // Optional lookups return null when the id is absent, which matches the @Nullable fields.
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDescribeMachineNameSmart = Utils.findOptionalViewAsType(source, R.id.tv_describe_machine_name_smart, "field 'tvDescribeMachineNameSmart'", TextView.class);
    target.tvTouchVersionCode = Utils.findOptionalViewAsType(source, R.id.tv_touch_version_code, "field 'tvTouchVersionCode'", TextView.class);
    // This view is both a bound field and a click target, so it is looked up once and used for
    // both. A missing view leaves the field null.
    view = source.findViewById(R.id.tv_title_haikang);
    target.tvTitleHaikang = Utils.castView(view, R.id.tv_title_haikang, "field 'tvTitleHaikang'", TextView.class);
    if (view != null) {
      view2131231378 = view;
      // DebouncingOnClickListener drops repeated clicks that arrive before the main thread has
      // handled the previous one, so a fast double tap does not open two dialogs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    // The other three click targets have no field, and a missing view is skipped without error.
    view = source.findViewById(R.id.ll_machine_name_smart);
    if (view != null) {
      view2131231077 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.llUserLicense);
    if (view != null) {
      view2131231024 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
    view = source.findViewById(R.id.llUserAgreement);
    if (view != null) {
      view2131231023 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind fails here rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target marks the binding as released before any field is touched.
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy, so any
    // later use of a required view throws a NullPointerException.
    target.tvMemorySize = null;
    target.rlMemory = null;
    target.tvStorageName = null;
    target.tvStorageFreeSize = null;
    target.tvStorageTotalSize = null;
    target.rlStorage = null;
    target.tvResolutionName = null;
    target.tvResolutionSize = null;
    target.rlResolution = null;
    target.tvAndroidVersionName = null;
    target.tvAndroidVersionCode = null;
    target.rlAndroidVersion = null;
    target.tvSystemVersionName = null;
    target.tvSystemVersionCode = null;
    target.rlSystemVersion = null;
    target.tvMacName = null;
    target.tvMacAddress = null;
    target.rlMac = null;
    target.tvTitle = null;
    target.tvDescribeMachineNameSmart = null;
    target.tvTouchVersionCode = null;
    target.tvTitleHaikang = null;

    // Removing the listeners stops the views from reaching the fragment through the anonymous
    // listener objects.
    if (view2131231378 != null) {
      view2131231378.setOnClickListener(null);
      view2131231378 = null;
    }
    if (view2131231077 != null) {
      view2131231077.setOnClickListener(null);
      view2131231077 = null;
    }
    if (view2131231024 != null) {
      view2131231024.setOnClickListener(null);
      view2131231024 = null;
    }
    if (view2131231023 != null) {
      view2131231023.setOnClickListener(null);
      view2131231023 = null;
    }
  }
}
