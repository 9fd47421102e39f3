/*
 * Shows a five-row sleep-time picker, highlights the stored choice and, on save, stores the chosen
 * index and passes the matching minute value to the presenter. show() inflates the layout, binds
 * the row views, builds the dialog through the builder and then reads the stored index to
 * highlight it. Row clicks go through onViewClicked, which sets both the highlighted index and
 * systemSleepMinute. The save handler uses the minute if a row was clicked during this showing and
 * otherwise maps the index back to minutes. Clicks pair index and minute as 0/15, 1/30, 2/45, 3/60
 * and 4/-1.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

public class SystemSleepDialog extends BaseDialog {
    private static final String TAG = SystemSleepDialog.class.getSimpleName();

    @BindView(R.id.iv_sleep_15)
    ImageView ivSleep15;
    @BindView(R.id.rl_sleep_15)
    RelativeLayout rlSleep15;
    @BindView(R.id.iv_sleep_30)
    ImageView ivSleep30;
    @BindView(R.id.rl_sleep_30)
    RelativeLayout rlSleep30;
    @BindView(R.id.iv_sleep_45)
    ImageView ivSleep45;
    @BindView(R.id.rl_sleep_45)
    RelativeLayout rlSleep45;
    @BindView(R.id.iv_sleep_60)
    ImageView ivSleep60;
    @BindView(R.id.rl_sleep_60)
    RelativeLayout rlSleep60;
    @BindView(R.id.iv_sleep_always)
    ImageView ivSleepAlways;
    @BindView(R.id.rl_sleep_always)
    RelativeLayout rlSleepAlways;
    /**
     * Index of the highlighted row, 0 to 4. show() loads it from storage, setSelected replaces it
     * on every click, and updateSP writes it back on save.
     */
    private int systemSleepIndex;
    /**
     * Minutes from the last row click in the current showing. A value of 0 means no click; it can
     * serve as that marker because each row yields a nonzero value (15, 30, 45, 60 or -1). show()
     * resets it to 0.
     */
    private int systemSleepMinute = 0;
    private Unbinder unbinder;
    /**
     * Created once per dialog with the dialog's context and used in show() to assemble the title,
     * content and the two buttons.
     */
    private Builder builder;
    private View rootView;
    private AdvancedPresenter presenter;
    private Context mContext;

    /**
     * The theme resource goes to BaseDialog. The presenter receives the sleep time chosen on save.
     */
    public SystemSleepDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        builder = new Builder(context);
        mContext = context;
        this.presenter = presenter;
    }

    public SystemSleepDialog(Context context, AdvancedPresenter presenter) {
        super(context);
        builder = new Builder(context);
        mContext = context;
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Inflated with a null parent, so the root's own layout params are not applied. A new view
        // tree is built on every show(), and the next line binds the view fields to it.
        rootView = getLayoutInflater().inflate(R.layout.dialog_system_sleep, null);
        // ButterKnife.bind uses SystemSleepDialog_ViewBinding with rootView as the search root,
        // filling the ten view fields and routing row clicks to onViewClicked.
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setButtonSpace(50)
                .setTitle(R.string.advanced_system_sleep)
                .setPositiveButton(R.string.common_button_save, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stores the index before the presenter call, so the next show()
                        // highlights this choice. The index already reflects any click, because
                        // setSelected updates it.
                        updateSP();
                        // 未点击选项时按缓存的索引设置休眠时间
                        if (systemSleepMinute == 0) {
                            // Example: with a stored index of 2 and no click this time, 45 is
                            // sent. An index outside 0 to 4 sends nothing.
                            switch (systemSleepIndex) {
                                case 0:
                                    presenter.setSleepTime(15);
                                    break;
                                case 1:
                                    presenter.setSleepTime(30);
                                    break;
                                case 2:
                                    presenter.setSleepTime(45);
                                    break;
                                case 3:
                                    presenter.setSleepTime(60);
                                    break;
                                case 4:
                                    presenter.setSleepTime(-1);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Example: clicking the 60-minute row sets the minute to 60 and the
                            // index to 3, so 3 is stored and 60 is sent.
                            presenter.setSleepTime(systemSleepMinute);
                        }

                    }
                }).setNegativeButton(R.string.common_button_cancle, new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // The stored index is read before highlighting, so the dialog opens on the saved choice.
        // The platform default index applies when nothing has been stored yet. A click from an
        // earlier show no longer counts.
        systemSleepMinute = 0;
        initSP();
        setSelected(systemSleepIndex);
    }

    @Override
    public boolean isShowing() {
        // Reports whether the inflated content view is on screen, not the state of the base
        // dialog's own window.
        return rootView.isShown();
    }

    /**
     * 更新选项缓存
     */
    private void updateSP() {
        // Writes under the key "systemSleep" using the application-wide context. initSP reads the
        // same key, so the two must stay in step.
        SPUtil.put(SettingsApplication.mContext, "systemSleep", systemSleepIndex);
    }

    /**
     * 获取缓存中的数据
     */
    private void initSP() {
        // When the key has not been stored yet, the platform's default index is returned instead.
        systemSleepIndex = (int) SPUtil.get(SettingsApplication.mContext, "systemSleep", PlatformManager.getInstance().getDefaultSystemSleepIndex());
    }

    @OnClick({R.id.rl_sleep_15, R.id.rl_sleep_30, R.id.rl_sleep_45, R.id.rl_sleep_60, R.id.rl_sleep_always})
    public void onViewClicked(View view) {
        // Each case highlights its row through setSelected, which also updates systemSleepIndex,
        // and then records the row's minutes. The rl_sleep_always row maps to -1. Nothing reaches
        // the presenter until save.
        switch (view.getId()) {
            case R.id.rl_sleep_15:      // 15分钟
                setSelected(0);
                systemSleepMinute = 15;
                break;
            case R.id.rl_sleep_30:      // 30分钟
                setSelected(1);
                systemSleepMinute = 30;
                break;
            case R.id.rl_sleep_45:      // 45分钟
                setSelected(2);
                systemSleepMinute = 45;
                break;
            case R.id.rl_sleep_60:      // 60分钟
                setSelected(3);
                systemSleepMinute = 60;
                break;
            case R.id.rl_sleep_always:  // 永不
                setSelected(4);
                systemSleepMinute = -1;
                break;
        }
    }

    /**
     * @param systemSleepIndex 休眠时间选项的索引
     */
    private void setSelected(int systemSleepIndex) {
        // For indexes 0 to 4, exactly one of the five icons ends up selected. Any other value
        // leaves the icons as they were but is still stored in the field below.
        if (systemSleepIndex == 0) {
            ivSleep15.setSelected(true);
            ivSleep30.setSelected(false);
            ivSleep45.setSelected(false);
            ivSleep60.setSelected(false);
            ivSleepAlways.setSelected(false);
        }
        if (systemSleepIndex == 1) {
            ivSleep15.setSelected(false);
            ivSleep30.setSelected(true);
            ivSleep45.setSelected(false);
            ivSleep60.setSelected(false);
            ivSleepAlways.setSelected(false);
        }
        if (systemSleepIndex == 2) {
            ivSleep15.setSelected(false);
            ivSleep30.setSelected(false);
            ivSleep45.setSelected(true);
            ivSleep60.setSelected(false);
            ivSleepAlways.setSelected(false);
        }
        if (systemSleepIndex == 3) {
            ivSleep15.setSelected(false);
            ivSleep30.setSelected(false);
            ivSleep45.setSelected(false);
            ivSleep60.setSelected(true);
            ivSleepAlways.setSelected(false);
        }
        if (systemSleepIndex == 4) {
            ivSleep15.setSelected(false);
            ivSleep30.setSelected(false);
            ivSleep45.setSelected(false);
            ivSleep60.setSelected(false);
            ivSleepAlways.setSelected(true);
        }

        // Assigned last so the field tracks the highlighted row. This is how a click changes the
        // index that updateSP later stores.
        this.systemSleepIndex = systemSleepIndex;
    }
}
