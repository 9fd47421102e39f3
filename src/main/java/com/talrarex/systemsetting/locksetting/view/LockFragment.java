/*
 * Builds the lock-screen settings page with three collapsible sections: screensaver on/off with
 * picture choice, a screensaver password, and an app-security password. The view comes from
 * PlatformManager, ButterKnife binds its optional views, and initData reads stored state from
 * LockPresenter, ContentProviderImpl and SPUtil to set the switches and containers. A section
 * collapses by animating its top padding between its layout value and minus its measured height,
 * and the isExtend flags record which sections are open. The presenter reports back through the
 * ILockView methods. Picture picking leaves through startActivityForResult and returns in
 * onActivityResult, which turns the URI into a path and adds it to the open picture dialog.
 */
package com.talrarex.systemsetting.locksetting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.kyleduo.switchbutton.SwitchButton;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.ClickUtil;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.ToastUtil;
import com.talrarex.systemsetting.common.view.anim.PaddingTopAnim;
import com.talrarex.systemsetting.common.view.fragment.PagFragment;
import com.talrarex.systemsetting.common.view.weight.customdialog.LockPasswordDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.LockPictrueDialog;
import com.talrarex.systemsetting.common.view.weight.customdialog.SetSecurityDialog;
import com.talrarex.systemsetting.locksetting.presenter.LockPresenter;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.io.File;
import java.util.ArrayList;

public class LockFragment extends PagFragment implements ILockView {

    private static final String TAG = "LockFragment";
    /**
     * 文件选择界面的应答ID
     */
    private static final int REQUEST_CODE = 4;
    @Nullable
    @BindView(R.id.ll_lock_mode)
    LinearLayout llLockMode;
    @Nullable
    @BindView(R.id.tv_describe_lock_mode)
    TextView tvDescribeLockMode;
    @Nullable
    @BindView(R.id.iv_arrow_lock_mode)
    ImageView ivArrowLockMode;
    @Nullable
    @BindView(R.id.ll_container_lock_mode)
    LinearLayout llContainerLockMode;
    @Nullable
    @BindView(R.id.sb_lock_switch)
    SwitchButton sbLockSwitch;
    @Nullable
    @BindView(R.id.ll_lock_image)
    LinearLayout llLockImage;
    @Nullable
    @BindView(R.id.tv_describe_lock_image)
    TextView tvDescribeLockImage;
    @Nullable
    @BindView(R.id.ll_lock_pin)
    LinearLayout llLockPin;
    @Nullable
    @BindView(R.id.ll_lock_pin_none)
    LinearLayout llLockPinNone;
    @Nullable
    @BindView(R.id.iv_lock_image)
    ImageView ivLockImage;
    @Nullable
    @BindView(R.id.iv_lock_pin)
    ImageView ivLockPin;
    @Nullable
    @BindView(R.id.iv_lock_pin_none)
    ImageView ivLockPinNone;
    @Nullable
    @BindView(R.id.ll_container_lock_pin)
    LinearLayout llContainerLockPin;
    @Nullable
    @BindView(R.id.ll_lock_password)
    LinearLayout llLockPassword;
    @Nullable
    @BindView(R.id.sb_lock_password)
    SwitchButton sbLockPassword;
    @Nullable
    @BindView(R.id.tv_title_lock_password)
    TextView tvTitleLockPassword;
    @Nullable
    @BindView(R.id.tv_title_change_password)
    TextView tvTitleChangePassword;
    @Nullable
    @BindView(R.id.ll_app_lock)
    LinearLayout llAppLock;
    @Nullable
    @BindView(R.id.tv_describe_app_lock)
    TextView tvDescribeAppLock;
    @Nullable
    @BindView(R.id.iv_app_lock)
    ImageView ivAppLock;
    @Nullable
    @BindView(R.id.ll_container_app_lock)
    LinearLayout llContainerAppLock;
    @Nullable
    @BindView(R.id.ll_app_lock_enable)
    LinearLayout llAppLockEnable;
    @Nullable
    @BindView(R.id.ll_app_lock_disable)
    LinearLayout llAppLockDisable;
    @Nullable
    @BindView(R.id.iv_app_lock_enable)
    ImageView ivAppLockEnable;
    @Nullable
    @BindView(R.id.iv_app_lock_disable)
    ImageView ivAppLockDisable;
    /**
     * Holds the ButterKnife binding made in initView, which is released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * whether each collapsible view is expanded
     */
    private boolean isExtend1;
    /**
     * isExtend1 mirrors the screensaver-enabled state and isExtend2 the screensaver-password
     * state. isExtend3 tracks only the app-lock panel, which always starts collapsed.
     */
    private boolean isExtend2;
    private boolean isExtend3;

    /**
     * the default padding value of a view
     */
    private int maxPaddingTop1;
    /**
     * The max values are read from the layout before the first layout pass. The min values are set
     * to minus the measured height by the one-shot global layout listeners, and stay 0 until those
     * listeners run.
     */
    private int maxPaddingTop2;
    private int maxPaddingTop3;

    /**
     * the padding value when a view is hidden
     */
    private int minPaddingTop1;
    private int minPaddingTop2;
    private int minPaddingTop3;

    /**
     * Created in initData and shared with every dialog this fragment opens, so dialogs and
     * fragment act on the same presenter.
     */
    private LockPresenter lockPresenter;

    /**
     * 屏幕保护选择对话框
     */
    private LockPictrueDialog lockPictrueDialog;
    /**
     * 屏幕保护密码设置对话框
     */
    private LockPasswordDialog lockPasswordDialog;
    /**
     * 设置系统密码对话框
     */
    private SetSecurityDialog setSecurityDialog;

    /**
     * True while no file picker is pending. startFileManager clears it and onActivityResult sets
     * it again, so a second request made while the picker is open is dropped.
     */
    private boolean ONE_SLECTOR_END = true;
    /**
     * 屏保图片列表
     */
    private ArrayList<String> lockPicturePath;

    /**
     * Cached copy of the "settingsSecurity" preference. An empty value means no app-security
     * password exists, which makes the enable row open a TYPE_SET dialog instead of TYPE_MODIFY.
     */
    private String securityPassword;

    /**
     * Factory that stores titleId through PagFragment.setArguments so the title can be restored
     * with the fragment.
     */
    public static PagFragment getFragment(int titleId) {
        LockFragment lockFragment = new LockFragment();
        PagFragment.setArguments(lockFragment, titleId);
        return lockFragment;
    }

    @SuppressWarnings("all")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @SuppressWarnings("all")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressWarnings("all")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view comes from the platform's content view implementation, so the inflater
        // parameter is not used.
        View view = PlatformManager.getInstance().getContentViewImpl().getLockFragmentView(container);
        // initView must run before initData, because initData reads the fields that the binding
        // fills in.
        setTitle(view);
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化View
     * @param view 视图
     */
    public void initView(View view) {
        //绑定View
        unbinder = ButterKnife.bind(this, view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        lockPresenter = new LockPresenter(this);
        // The screensaver section starts open exactly when the presenter reports the lock as
        // enabled.
        isExtend1 = lockPresenter.getLockEnable();
        if (llContainerLockMode != null) {
            // Captured before any collapse, so this is the padding an expand animation returns to.
            maxPaddingTop1 = llContainerLockMode.getPaddingTop();
            llContainerLockMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so it runs only after the first layout
                    // and later layouts never reset the padding.
                    llContainerLockMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // For example, a measured height of 240 px gives a top padding of -240, which
                    // pushes the whole content above the container's top edge.
                    minPaddingTop1 = llContainerLockMode.getMeasuredHeight() * -1;
                    // Only a disabled section is collapsed at start; an enabled one keeps its
                    // layout padding.
                    if (!isExtend1) {
                        llContainerLockMode.setPadding(llContainerLockMode.getPaddingLeft(),
                                minPaddingTop1,
                                llContainerLockMode.getPaddingRight(),
                                llContainerLockMode.getPaddingBottom());
                    }
                }
            });
        }
        // Greys out and disables the password rows while the screensaver is off.
        setLockPasswordViewEnable(isExtend1);
        if (sbLockSwitch != null) {
            sbLockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores changes that match the current state. This includes the programmatic
                    // setChecked(isExtend1) below, so initialising the switch never calls the
                    // presenter. isExtend1 itself flips only in isOpenLockModeView, after the
                    // presenter reports success.
                    if (isChecked == isExtend1) {
                        return;
                    }
                    // The presenter applies the change, and its outcome comes back through
                    // updateLockState.
                    lockPresenter.setLockEnable(isChecked);
                }
            });
            sbLockSwitch.setChecked(isExtend1);
        }
        lockPicturePath = lockPresenter.getLockPicturePath();
        // The stored picture count sets the first summary text; for example, an empty list shows
        // the disabled text.
        refreshLockMode(true, lockPicturePath.size());
        // The provider stores the flag as text. Only the exact string "true" counts as on, and any
        // other value, including null, counts as off.
        isExtend2 = "true".equals(ContentProviderImpl.getLockPasswordEnable(SettingsApplication.mContext));
        if (llContainerLockPin != null) {
            maxPaddingTop2 = llContainerLockPin.getPaddingTop();
            llContainerLockPin.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerLockPin.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop2 = llContainerLockPin.getMeasuredHeight() * -1;
                    if (!isExtend2) {
                        llContainerLockPin.setPadding(llContainerLockPin.getPaddingLeft(),
                                minPaddingTop2,
                                llContainerLockPin.getPaddingRight(),
                                llContainerLockPin.getPaddingBottom());
                    }
                }
            });
        }
        if (sbLockPassword != null) {
            sbLockPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Same guard as the lock switch: a programmatic setChecked with the current
                    // value, such as the dialog cancel reverts, returns here without opening a
                    // dialog.
                    if (isChecked == isExtend2) {
                        return;
                    }
                    // Passes the state before the toggle. True means the password is on and the
                    // user is turning it off, which opens the confirm dialog; false opens the set
                    // dialog.
                    isShowSetLockView(isExtend2);
                }
            });
            sbLockPassword.setChecked(isExtend2);
        }
        if (llContainerAppLock != null) {
            maxPaddingTop3 = llContainerAppLock.getPaddingTop();
            llContainerAppLock.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    llContainerAppLock.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    minPaddingTop3 = llContainerAppLock.getMeasuredHeight() * -1;
                    // Unlike the other two sections, this one is always collapsed after the first
                    // layout, matching isExtend3 starting false.
                    llContainerAppLock.setPadding(llContainerAppLock.getPaddingLeft(),
                            minPaddingTop3,
                            llContainerAppLock.getPaddingRight(),
                            llContainerAppLock.getPaddingBottom());
                }
            });
        }
        if (llAppLock != null) {
            // The casts assume the preferences hold a boolean and a string under these keys; the
            // defaults are false and empty.
            boolean isSecurityEnable = (boolean) SPUtil.get(SettingsApplication.mContext, "settingsSecurityEnable", false);
            securityPassword = (String) SPUtil.get(SettingsApplication.mContext, "settingsSecurity", "");
            // Security shows as enabled only when the flag is true and a non-empty password is
            // stored.
            if (isSecurityEnable) {
                //如果之前设置过密码 有密码存在
                if (TextUtils.isEmpty(securityPassword) || securityPassword.isEmpty()) {
                    securityEnable(false);
                } else {
                    securityEnable(true);
                }
            } else {
                securityEnable(false);
            }
        }
    }

    /**
     * Turns the password row, its switch and the change-password row on or off together, and
     * colours both titles default_white when enabled or line_white when disabled.
     */
    private void setLockPasswordViewEnable(boolean isEnable) {
        if (isEnable) {
            llLockPassword.setEnabled(true);
            sbLockPassword.setEnabled(true);
            sbLockPassword.setClickable(true);
            llLockPin.setEnabled(true);
            if (tvTitleLockPassword != null && tvTitleChangePassword != null) {
                tvTitleLockPassword.setTextColor(getResources().getColor(R.color.default_white));
                tvTitleChangePassword.setTextColor(getResources().getColor(R.color.default_white));
            }
        } else {
            llLockPassword.setEnabled(false);
            sbLockPassword.setEnabled(false);
            sbLockPassword.setClickable(false);
            llLockPin.setEnabled(false);
            if (tvTitleLockPassword != null && tvTitleChangePassword != null) {
                tvTitleLockPassword.setTextColor(getResources().getColor(R.color.line_white));
                tvTitleChangePassword.setTextColor(getResources().getColor(R.color.line_white));
            }
        }
    }


    /**
     * Chooses the summary from the picture count. With 0, the "none" row is selected, the mode
     * shows lock_disable and the image text is blank. With 1, the text is "1 " plus num_spread.
     * With 3, it is "3 " plus num_bitmap_slide_show. On failure no view changes and only a log
     * line is written.
     */
    @Override
    public void refreshLockMode(boolean isSuccess, int num) {
        if (isSuccess) {
            if (num == 0) {
                ivLockImage.setSelected(false);
                ivLockPinNone.setSelected(true);
                tvDescribeLockMode.setText(R.string.lock_disable);
                tvDescribeLockImage.setText("");
            } else {
                ivLockImage.setSelected(true);
                ivLockPinNone.setSelected(false);
                tvDescribeLockMode.setText(R.string.lock_image);
                if (num == 1) {
                    tvDescribeLockImage.setText(num + " " + getString(R.string.num_spread));
                } else {
                    tvDescribeLockImage.setText(num + " " + getString(R.string.num_bitmap_slide_show));
                }
            }
            LogUtils.d(TAG, "set lock images succeed");
        } else {
            LogUtils.d(TAG, "set lock images failed");
        }
    }

    /**
     * 打开文件管理器
     */
    @Override
    public void startFileManager() {
        // Returns early while an earlier picker is still pending.
        if (!ONE_SLECTOR_END) {
            return;
        }
        ONE_SLECTOR_END = false;
        Intent intent = new Intent();
        intent.setAction("android.intent.action.XBHSS_SELECT_LP");
        intent.setAction("android.intent.action.PICK");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/jpeg");
        intent.putExtra("XBHFM", "XBHSS_SELECT_LP");
        // The result comes back in onActivityResult under REQUEST_CODE.
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * On success, toggles the mode container, which flips isExtend1, and applies isEnable to the
     * password rows. On failure both stay as they were.
     */
    @Override
    public void updateLockState(boolean isEnable, boolean isSuccess) {
        if (isSuccess) {
            isOpenLockModeView();
            setLockPasswordViewEnable(isEnable);
        } else {
            Log.d(TAG, "[updateLockState]: set failed...");
        }
    }

    /**
     * 展开或收起屏保模式View
     */
    private void isOpenLockModeView() {
        // Collapse fades the container to alpha 0 over 200 ms. After a 200 ms delay, it moves the
        // padding from max to min over 200 ms, and the fade's end action makes the container
        // invisible.
        if (isExtend1) {//收起
            new PaddingTopAnim(llContainerLockMode, maxPaddingTop1, minPaddingTop1).startDelay(200, 200);
            llContainerLockMode.animate().alpha(0).setDuration(200).setStartDelay(0)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerLockMode.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        } else {//展开
            // Expand animates only the padding from min to max over 200 ms.
            new PaddingTopAnim(llContainerLockMode, minPaddingTop1, maxPaddingTop1).start(200);
        }
        // The flag flips after the animation starts, and the arrow rotates to 90 degrees when open
        // and back to 0 when closed.
        isExtend1 = !isExtend1;
        if (ivArrowLockMode != null) {
            ivArrowLockMode.animate().rotation(isExtend1 ? 90 : 0).setDuration(200).start();
        }

    }

    /**
     * 弹出开启或关闭屏保密码的对话框
     * @param closePasswd 是否要关闭屏保密码
     */
    private void isShowSetLockView(boolean closePasswd) {
        // Closing needs confirmation through a TYPE_CONFIRM dialog. Saving clears the stored
        // password and collapses the section. Cancel sets the switch back on, which the listener
        // ignores because isExtend2 is still true.
        if (closePasswd) {//关闭
            if (lockPasswordDialog != null) {
                // Any earlier password dialog is dismissed before a new one replaces it, so only
                // one is ever shown.
                lockPasswordDialog.dismiss();
                lockPasswordDialog = null;
            }
            lockPasswordDialog = new LockPasswordDialog(getContext(), lockPresenter, LockPasswordDialog.TYPE_CONFIRM, " ");
            lockPasswordDialog.setDialogCancelable(false);
            lockPasswordDialog.setOnClickSaveListenner(new LockPasswordDialog.OnClickSaveListenner() {
                @Override
                public void onSave(String password) {
                    //点击保存的时候 直接关闭屏保密码
                    lockPresenter.setLockPassword(false, "");
                    // Sets isExtend2 to false so that later switch events compare against the new
                    // state.
                    isOpenSetLockPasswordView(false);
                }

                @Override
                public void onCancel() {
                    sbLockPassword.setChecked(true);
                }
            });
            lockPasswordDialog.show();
        } else {//打开
            LogUtils.d(TAG, "isShowSetLockView: " + ContentProviderImpl.getLockPasswordEnable(SettingsApplication.mContext));
            if (lockPasswordDialog != null) {
                lockPasswordDialog.dismiss();
                lockPasswordDialog = null;
            }
            // The set dialog receives the password currently stored in the provider.
            lockPasswordDialog = new LockPasswordDialog(getContext(), lockPresenter, LockPasswordDialog.TYPE_SET, ContentProviderImpl.getLockPasswd(getContext()));
            lockPasswordDialog.setDialogCancelable(false);
            lockPasswordDialog.setOnClickSaveListenner(new LockPasswordDialog.OnClickSaveListenner() {
                @Override
                public void onSave(String password) {
                    lockPresenter.setLockPassword(true, password);
                    isOpenSetLockPasswordView(true);
                }

                @Override
                public void onCancel() {
                    // Cancel reverts the switch to off; isExtend2 is still false, so the listener
                    // returns early.
                    sbLockPassword.setChecked(false);
                }
            });
            lockPasswordDialog.show();
        }
    }

    /**
     * 刷新系统密码的开启状态
     * @param enable 系统密码是否开启
     */
    private void securityEnable(boolean enable) {
        // Returns without changes when either image is missing. Otherwise it clears both
        // selections and then selects exactly one image and sets the matching summary text.
        if (ivAppLockEnable == null || ivAppLockDisable == null) {
            return;
        }
        ivAppLockDisable.setSelected(false);
        ivAppLockEnable.setSelected(false);
        if (enable) {
            ivAppLockEnable.setSelected(true);
            tvDescribeAppLock.setText(SettingsApplication.mContext.getString(R.string.lock_settings_security_enable));
        } else {
            ivAppLockDisable.setSelected(true);
            tvDescribeAppLock.setText(SettingsApplication.mContext.getString(R.string.lock_settings_security_disable));
        }
    }

    /**
     * 展开或收起屏保密码设置区域
     * @param enable 是否展开
     */
    public void isOpenSetLockPasswordView(boolean enable) {
        // Unlike isOpenLockModeView, this sets isExtend2 directly from the argument instead of
        // toggling it.
        if (enable) {//展开
            new PaddingTopAnim(llContainerLockPin, minPaddingTop2, maxPaddingTop2).start(200);
            isExtend2 = true;
        } else {//收起
            new PaddingTopAnim(llContainerLockPin, maxPaddingTop2, minPaddingTop2).startDelay(200, 200);
            llContainerLockPin.animate().alpha(0).setDuration(200).setStartDelay(0)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            llContainerLockPin.setVisibility(View.INVISIBLE);
                        }
                    }).start();
            isExtend2 = false;
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onDestroyView() {
        // Stops the presenter and releases the binding. The flags are reset so a recreated view
        // starts collapsed; initData reloads isExtend1 and isExtend2 but does not reload
        // isExtend3.
        super.onDestroyView();
        if (lockPresenter != null) {
            lockPresenter.onDestroy();
        }
        unbinder.unbind();
        isExtend1 = false;
        isExtend2 = false;
        isExtend3 = false;
    }

    @SuppressWarnings("all")
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @SuppressWarnings("all")
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared before any check, so a cancelled or failed pick also lets the picker open again.
        ONE_SLECTOR_END = true;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE) {
                Uri uri = data.getData();
                // Resolves the URI to a file path; the result is null when no path can be found.
                String filePath = getPath(SettingsApplication.mContext, uri);
                if (filePath == null) {
                    ToastUtil.showToast(SettingsApplication.mContext, R.string.common_select_failed_error_type, false);
                    return;
                }
                if (lockPresenter == null) {
                    return;
                }
                // The extension test ignores case, so "A.JPG" passes, but "photo.jpeg" fails and
                // shows the error toast.
                if (filePath.toLowerCase().endsWith(".jpg") || filePath.toLowerCase().endsWith(".png") || filePath.toLowerCase().endsWith(".bmp")) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(filePath);
                    // The path is added only if a picture dialog exists; otherwise the choice is
                    // discarded without notice.
                    if (lockPictrueDialog != null) {
                        lockPictrueDialog.addPictrue(list);
                    }
                } else {
                    ToastUtil.showToast(SettingsApplication.mContext, R.string.common_select_failed_error_type, false);
                }
            }
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onResume() {
        super.onResume();
        // Forwards the resume to the presenter, if one has been created.
        if (lockPresenter != null) {
            lockPresenter.onResume();
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onPause() {
        super.onPause();
        if (lockPresenter != null) {
            // Forwards the pause to the presenter, if one has been created.
            lockPresenter.onPause();
        }
    }

    /**
     * 根据Uri获取文件路径
     * @param context 上下文
     * @param uri     内容提供者地址
     * @return 文件地址
     */
    public static String getPath(final Context context, final Uri uri) {
        // Handles only "content" and "file" URIs; any other scheme returns null.
        Log.d(TAG, "getPath: " + uri);
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String path = uri.getPath();
                Log.d(TAG, "getPath: " + path);
                // indexOf starts at 2, so it skips the leading slash and finds the end of the
                // first segment. For example, "/root/x.jpg" gives begin 5 and the candidate
                // "/x.jpg".
                int begin = path.indexOf("/", 2);
                int end = path.length();//从开始到结束
                // Only a path that names a file after its first segment (a file provider's) is read
                // so; any other (the media store's) is asked for its file below.
                if (begin != -1 && new File(path.substring(begin, end)).exists()) {
                    path = uri.getPath().substring(begin, end);
                    return path;
                }
            }
            // Fallback that asks the content resolver for the DATA column of the first row. If the
            // cursor is null or the column is missing, the exception is caught and null is
            // returned, and the finally block always closes any cursor that was opened.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // An empty result skips this return and falls through to null.
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file URI already holds the path.
            return uri.getPath();
        }
        return null;
    }

    @SuppressWarnings("all")
    @OnClick({R.id.ll_app_lock, R.id.ll_app_lock_enable, R.id.ll_app_lock_disable, R.id.ll_lock_pin, R.id.ll_lock_pin_none, R.id.ll_lock_image,R.id.ll_lock_mode,R.id.ll_lock_password})
    @Optional
    public void onViewClicked(View view) {
        // Handles every bound row. Rows backed by a switch change the switch, so the listeners and
        // guards above run.
        switch (view.getId()) {
            case R.id.ll_lock_mode:
                // Clicks for which ClickUtil.isFastDoubleClick(200) is true are ignored, which
                // keeps animations from overlapping.
                if (ClickUtil.isFastDoubleClick(200)){
                    return;
                }
                // Without a switch, the container toggles directly. With one, checking it to the
                // opposite state sends the change through the presenter, and the container moves
                // only when updateLockState reports success.
                if (sbLockSwitch == null) {
                    isOpenLockModeView();
                }else {
                    sbLockSwitch.setChecked(!isExtend1);
                }
                break;
            case R.id.ll_lock_password:
                // Goes through the password switch listener, which picks the confirm or set
                // dialog.
                sbLockPassword.setChecked(!isExtend2);
                break;
            case R.id.ll_lock_image:
                // Reloads the list so the dialog shows current pictures. The dialog is kept in the
                // field so onActivityResult can add picked files to it.
                lockPicturePath = lockPresenter.getLockPicturePath();
                lockPictrueDialog = new LockPictrueDialog(getContext(), lockPresenter, lockPicturePath);
                lockPictrueDialog.show();
                break;
            case R.id.ll_lock_pin_none:
                // Passing null to the presenter selects the "no picture" mode.
                if (lockPresenter != null)
                    lockPresenter.setLockImage(null);
                break;
            case R.id.ll_lock_pin:
                // A modify dialog replaces any open password dialog. Saving stores the new
                // password with the lock still on and leaves the section expanded, and cancel does
                // nothing.
                if (lockPasswordDialog != null) {
                    lockPasswordDialog.dismiss();
                }
                lockPasswordDialog = new LockPasswordDialog(getContext(), lockPresenter, LockPasswordDialog.TYPE_MODIFY,
                        ContentProviderImpl.getLockPasswd(getContext()));
                lockPasswordDialog.setDialogCancelable(false);
                lockPasswordDialog.setOnClickSaveListenner(new LockPasswordDialog.OnClickSaveListenner() {
                    @Override
                    public void onSave(String password) {
                        lockPresenter.setLockPassword(true, password);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                lockPasswordDialog.show();
                break;
            case R.id.ll_app_lock:
                if (ClickUtil.isFastDoubleClick(200)) {
                    return;
                }
                // Same collapse and expand pattern and timings as the screensaver section, driven
                // by isExtend3.
                if (isExtend3) {//收起
                    new PaddingTopAnim(llContainerAppLock, maxPaddingTop3, minPaddingTop3).startDelay(200, 200);
                    llContainerAppLock.animate().alpha(0).setDuration(200).setStartDelay(0)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    llContainerAppLock.setVisibility(View.INVISIBLE);
                                }
                            }).start();
                } else {//展开
                    new PaddingTopAnim(llContainerAppLock, minPaddingTop3, maxPaddingTop3).start(200);
                }
                isExtend3 = !isExtend3;
                ivAppLock.animate().rotation(isExtend3 ? 90 : 0).setDuration(200).start();
                break;
            case R.id.ll_app_lock_enable:
                // With no cached password, a TYPE_SET dialog starts from an empty string;
                // otherwise a TYPE_MODIFY dialog receives the stored one. Both save handlers turn
                // security on, store the password and refresh the cache from preferences.
                if (TextUtils.isEmpty(securityPassword) || securityPassword.isEmpty()) {//首次设置
                    setSecurityDialog = new SetSecurityDialog(getContext(), lockPresenter, SetSecurityDialog.TYPE_SET,
                            "");
                    setSecurityDialog.setOnClickSaveListenner(new SetSecurityDialog.OnClickSaveListenner() {
                        @Override
                        public void onSave(String password) {
                            SPUtil.put(SettingsApplication.mContext, "settingsSecurityEnable", true);
                            SPUtil.put(SettingsApplication.mContext, "settingsSecurity", password);
                            securityPassword = (String) SPUtil.get(SettingsApplication.mContext, "settingsSecurity", "");
                            securityEnable(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {//取消或者更改密码
                    setSecurityDialog = new SetSecurityDialog(getContext(), lockPresenter, SetSecurityDialog.TYPE_MODIFY,
                            (String) SPUtil.get(getContext(), "settingsSecurity", ""));
                    setSecurityDialog.setOnClickSaveListenner(new SetSecurityDialog.OnClickSaveListenner() {
                        @Override
                        public void onSave(String password) {
                            SPUtil.put(SettingsApplication.mContext, "settingsSecurityEnable", true);
                            SPUtil.put(SettingsApplication.mContext, "settingsSecurity", password);
                            securityPassword = (String) SPUtil.get(SettingsApplication.mContext, "settingsSecurity", "");
                            securityEnable(true);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
                setSecurityDialog.show();
                break;
            // Disabling clears only the flag and keeps the stored password, so the next enable
            // opens the modify dialog instead of the set dialog.
            case R.id.ll_app_lock_disable:
                SPUtil.put(SettingsApplication.mContext, "settingsSecurityEnable", false);
                securityEnable(false);
            break;
            default:
                break;
        }
    }
}
