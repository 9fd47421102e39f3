/*
 * Offers a single choice among four repeat rows, indexes 0 to 3 for the once, one-to-five,
 * each-day and customize rows, and stores the chosen index under the powerOn or powerOff
 * preference key picked by repeatType (103 or 104). show() builds the dialog, reads the stored
 * index and marks its icon, and each row click marks one icon and records its index in memory.
 * Save writes the recorded index and calls the presenter. Choosing customize opens
 * RepeatSetCustomDialog and dismisses this dialog, leaving that dialog to store index 3 when days
 * are saved.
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

public class RepeatSetDialog extends BaseDialog{
    private static final String TAG = "SetTimeDialog";
    private BaseDialog.Builder builder;
    private Context mContext;
    private AdvancedPresenter presenter;
    /**
     * In-memory index for each key; setSelected() updates the one for the current repeatType, and
     * only Save writes it to preferences.
     */
    private int powerOnRepeatIndex;
    private int powerOffRepeatIndex;
    /**
     * 103 selects the powerOn key and 104 the powerOff key; any other value leaves the index
     * unread, unmarked and unsaved.
     */
    private int repeatType;
    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.rl_once)
    RelativeLayout rlOnce;
    @BindView(R.id.rl_one_to_five)
    RelativeLayout rlOneToFive;
    @BindView(R.id.rl_eachday)
    RelativeLayout rlEachday;
    @BindView(R.id.rl_customize)
    RelativeLayout rlCustomize;

    @BindView(R.id.iv_once)
    ImageView ivOnce;
    @BindView(R.id.iv_one_to_five)
    ImageView ivOneToFive;
    @BindView(R.id.iv_eachday)
    ImageView ivEachday;
    @BindView(R.id.iv_customize)
    ImageView ivCustomize;

    public RepeatSetDialog(Context context,int themeResId, AdvancedPresenter mPresenter, int repeatType) {
        super(context, themeResId);
        builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = mPresenter;
        this.repeatType = repeatType;
    }

    public RepeatSetDialog(Context context, AdvancedPresenter mPresenter,int repeatType) {
        super(context);

        builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = mPresenter;
        this.repeatType = repeatType;
    }

    //设置时间重复弹窗，用于定时重复功能
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_timing_repeat, null);
        // 必须添加以下代码, 不然控件点击不了
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
               .setTitle(R.string.advanced_repeat_set)
               .setPositiveButton(R.string.common_button_save,
                        new DialogInterface.OnClickListener() {
                    // There is no empty-choice check here: Save writes the recorded index and
                    // notifies the presenter every time.
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        updateSP();
                        presenter.setTimeRepeat(repeatType);
                    }
                }
        )        .setNegativeButton(R.string.common_button_cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        ).create();

        // The stored index is read after binding so that setSelected() can mark its icon; 0 is the
        // fallback passed to SPUtil.get, which marks the once row. A stored value outside 0 to 3
        // marks no icon, but it is still kept as the index and written back on Save.
        initSP();
        if(repeatType == 103){
            setSelected(powerOnRepeatIndex);
        }else if(repeatType == 104){
            setSelected(powerOffRepeatIndex);
        }
    }
    private void updateSP() {//更新单选重复框的值
        if(repeatType == 103){
            SPUtil.put(SettingsApplication.mContext,"powerOnRepeatIndex",powerOnRepeatIndex);
        }else if(repeatType == 104){
            SPUtil.put(SettingsApplication.mContext,"powerOffRepeatIndex",powerOffRepeatIndex);
        }
    }
    private void initSP() {
        if(repeatType == 103) {
            powerOnRepeatIndex= (int) SPUtil.get(SettingsApplication.mContext, "powerOnRepeatIndex", 0);
        }else if(repeatType ==104) {
            powerOffRepeatIndex = (int) SPUtil.get(SettingsApplication.mContext, "powerOffRepeatIndex", 0);
        }
    }

    @OnClick({R.id.rl_once, R.id.rl_one_to_five, R.id.rl_eachday, R.id.rl_customize})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_once:
                setSelected(0);
                break;
            case R.id.rl_one_to_five:
                    setSelected(1);
                break;
            case R.id.rl_eachday:
                    setSelected(2);
                break;
            // The customize index is only recorded in memory, and this dialog is then dismissed
            // through builder without saving. Index 3 reaches preferences only if the custom
            // dialog's Save finds at least one day ticked; cancelling there leaves the earlier
            // index stored.
            case R.id.rl_customize:
                setSelected(3);
                RepeatSetCustomDialog dialog  = new RepeatSetCustomDialog(mContext, presenter,repeatType);
                dialog.show();
                builder.dismiss();
                break;
        }
    }

    /**
     * Radio-style marking: each branch sets exactly one icon and clears the other three, so 2
     * marks only the each-day icon. The index is then recorded for the current repeatType even
     * when it matches no branch.
     */
    private void setSelected(int select){
        if(select == 0){
            ivOnce.setSelected(true);
            ivOneToFive.setSelected(false);
            ivEachday.setSelected(false);
            ivCustomize.setSelected(false);
        }
        if(select == 1){
            ivOnce.setSelected(false);
            ivOneToFive.setSelected(true);
            ivEachday.setSelected(false);
            ivCustomize.setSelected(false);
        }
        if(select == 2){
            ivOnce.setSelected(false);
            ivOneToFive.setSelected(false);
            ivEachday.setSelected(true);
            ivCustomize.setSelected(false);
        }
        if(select == 3){
            ivOnce.setSelected(false);
            ivOneToFive.setSelected(false);
            ivEachday.setSelected(false);
            ivCustomize.setSelected(true);
        }

        if(repeatType == 103){
            powerOnRepeatIndex = select;
        }else if(repeatType == 104){
            powerOffRepeatIndex = select;
        }
    }
}
