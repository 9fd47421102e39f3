/*
 * Shows device information (memory, storage, resolution, Android and system versions, MAC address,
 * machine name and touch panel version) and lets the user rename the machine or open the license
 * and agreement dialogs. onCreateView gets the platform's layout from PlatformManager, binds it
 * with ButterKnife and fills it in initData. Most values come from the middleware in
 * SettingsApplication, and "-" is shown when the middleware is absent. Rename and touch version
 * results come back from AboutPresenter through the IAboutView methods. onPause stops the version
 * polling and onDestroyView releases the bindings.
 */
package com.talrarex.systemsetting.aboutsetting.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.aboutsetting.presenter.AboutPresenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.CommonUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customdialog.MachineNameHaikangDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.MachineNameSmartDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.UserAgreementDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.UserLicenseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

/**
 * 关于设备
 */

public class AboutFragment extends PagFragment implements IAboutView {
    private static final String TAG = "AboutFragment";
    @BindView(R.id.tv_memory_size)
    TextView tvMemorySize;
    @BindView(R.id.rl_memory)
    RelativeLayout rlMemory;
    @BindView(R.id.tv_storage_name)
    TextView tvStorageName;
    @BindView(R.id.tv_storage_free_size)
    TextView tvStorageFreeSize;
    @BindView(R.id.tv_storage_total_size)
    TextView tvStorageTotalSize;
    @BindView(R.id.rl_storage)
    RelativeLayout rlStorage;
    @BindView(R.id.tv_resolution_name)
    TextView tvResolutionName;
    @BindView(R.id.tv_resolution_size)
    TextView tvResolutionSize;
    @BindView(R.id.rl_resolution)
    RelativeLayout rlResolution;
    @BindView(R.id.tv_android_version_name)
    TextView tvAndroidVersionName;
    @BindView(R.id.tv_android_version_code)
    TextView tvAndroidVersionCode;
    @BindView(R.id.rl_android_version)
    RelativeLayout rlAndroidVersion;
    @BindView(R.id.tv_system_version_name)
    TextView tvSystemVersionName;
    @BindView(R.id.tv_system_version_code)
    TextView tvSystemVersionCode;
    @BindView(R.id.rl_system_version)
    RelativeLayout rlSystemVersion;
    @BindView(R.id.tv_mac_name)
    TextView tvMacName;
    @BindView(R.id.tv_mac_address)
    TextView tvMacAddress;
    @BindView(R.id.rl_mac)
    RelativeLayout rlMac;
    /**
     * These four views are looked up optionally, so they are null when the platform layout lacks
     * them, and every use checks for null first.
     */
    @Nullable
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @Nullable
    @BindView(R.id.tv_describe_machine_name_smart)
    TextView tvDescribeMachineNameSmart;
    @Nullable
    @BindView(R.id.tv_touch_version_code)
    TextView tvTouchVersionCode;
    @Nullable
    @BindView(R.id.tv_title_haikang)
    TextView tvTitleHaikang;
    private Unbinder unbinder;
    private AboutPresenter aboutPresenter;
    /**
     * Both dialogs are created on the first click and reused after that.
     */
    private UserLicenseDialog userLicenseDialog;
    private UserAgreementDialog userAgreementDialog;

    /**
     * Factory: PagFragment.setArguments stores the title id, so create instances through here.
     */
    public static PagFragment getFragment(int titleId) {
        AboutFragment fragment = new AboutFragment();
        PagFragment.setArguments(fragment, titleId);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The platform implementation supplies the layout, and so decides which optional views
        // exist.
        View view = PlatformManager.getInstance().getContentViewImpl().getAboutFragmentView(container);
        setTitle(view);
        // Binding must come before initData, which writes into the bound fields. The Unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        try {
            // The presenter is created first so the touch version request below and the click
            // handlers have one to use.
            aboutPresenter = new AboutPresenter(this);
            if (tvTitle != null) {
                // Default machine name; when the middleware is present it is replaced below by the
                // stored name.
                tvTitle.setText(PlatformManager.getInstance().getMachineName());
            }
            if (tvTitleHaikang != null) {
                tvTitleHaikang.setText(PlatformManager.getInstance().getMachineName());
            }
            if (tvTouchVersionCode != null) {
                // The version read, and any polling, starts only on layouts that can show the
                // result.
                aboutPresenter.getTpVersion();
            }
            tvSystemVersionName.setText(PlatformManager.getInstance().getSystemCodeTitle());
            // Only the first entry of the running-memory result is shown.
            tvMemorySize.setText(CommonUtil.getRunningMemory()[0]);
            tvStorageFreeSize.setText(getResources().getString(R.string.about_available_size) + CommonUtil.getRomAvailableSize());
            tvAndroidVersionCode.setText("Android " + Build.VERSION.RELEASE);
            // Without the middleware, every value that only it can supply is shown as "-".
            if (SettingsApplication.iMiddleWareAidlInterface == null) {
                if (tvDescribeMachineNameSmart != null) {
                    tvDescribeMachineNameSmart.setText(PlatformManager.getInstance().getMachineName());
                }
                tvResolutionSize.setText("-");
                tvStorageTotalSize.setText("-");
                tvSystemVersionCode.setText("-");
                tvMacAddress.setText("-");
            } else {
                // Reads the stored name from the persist.sys.username property, with the platform
                // default as the fallback.
                String machineName = SettingsApplication.iMiddleWareAidlInterface.getSystemValue("persist.sys.username", PlatformManager.getInstance().getMachineName());
                if (tvDescribeMachineNameSmart != null) {
                    tvDescribeMachineNameSmart.setText(machineName);
                }
                if (tvTitleHaikang != null) {
                    tvTitleHaikang.setText(machineName);
                }
                // Concatenating with "" turns the remote value into text for setText.
                tvResolutionSize.setText("" + SettingsApplication.iMiddleWareAidlInterface.getCurrentPanelResolution());
                // From Android 8.0 (API 26) on, the total size comes from CommonUtil.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    tvStorageTotalSize.setText(getResources().getString(R.string.about_total_size) + CommonUtil.getRomTotalSize());
                }else {
                    // android8.0之前从查询接口获取emmc大小
                    tvStorageTotalSize.setText(getResources().getString(R.string.about_total_size) + SettingsApplication.iMiddleWareAidlInterface.getEmmcSize());
                }
                tvSystemVersionCode.setText("" + SettingsApplication.iMiddleWareAidlInterface.getSystemVersionCode());
                tvMacAddress.setText("" + SettingsApplication.iMiddleWareAidlInterface.getEthernetMacAddr());
            }
        } catch (Exception e) {
            // Any failure, including a RemoteException, stops filling at that step, and views not
            // yet reached keep their layout text.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields and detaches the click listeners. It throws if called a
        // second time.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (aboutPresenter != null) {
            // Polling must stop here, or its main-thread callbacks keep arriving while the screen
            // is hidden. In this class only initData starts it again, on the next onCreateView.
            aboutPresenter.stopGetTpVersionTimer();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Optional
    @OnClick({R.id.ll_machine_name_smart, R.id.llUserLicense, R.id.llUserAgreement, R.id.tv_title_haikang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_machine_name_smart:
                // A new rename dialog opens on each click. It gets the presenter so it can submit
                // the name.
                new MachineNameSmartDialog(getContext(), aboutPresenter).show();
                break;
            case R.id.tv_title_haikang:
                new MachineNameHaikangDialog(getContext(), aboutPresenter).show();
                break;
            case R.id.llUserLicense:
                if (userLicenseDialog == null) {
                    userLicenseDialog = new UserLicenseDialog(getContext());
                }
                userLicenseDialog.show();
                break;
            case R.id.llUserAgreement:
                if (userAgreementDialog == null) {
                    userAgreementDialog = new UserAgreementDialog(getContext());
                }
                userAgreementDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateMachineName(boolean isSuccess, String machineName) {
        // On failure the method only logs, and the shown name stays as it was.
        if (isSuccess) {
            LogUtils.d(TAG, "set machine name successful!");
            if (tvDescribeMachineNameSmart != null) {
                tvDescribeMachineNameSmart.setText(machineName);
            }
            if (tvTitleHaikang != null) {
                tvTitleHaikang.setText(machineName);
            }
        } else {
            LogUtils.d(TAG, "set machine name failed.");
        }
    }

    @Override
    public void updateTouchVersionCode(String tpVersionCode) {
        // The null check covers layouts without this view and callbacks that arrive after
        // onDestroyView cleared the field.
        if (tvTouchVersionCode != null) {
            tvTouchVersionCode.setText(tpVersionCode);
        }
    }

}
