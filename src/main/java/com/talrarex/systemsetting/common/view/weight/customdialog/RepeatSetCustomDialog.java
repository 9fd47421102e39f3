/*
 * Lets the user tick any set of weekdays for a repeat setting and stores the choice as a string of
 * day digits, 0 for Sunday through 6 for Saturday, under the powerOn or powerOff preference keys
 * picked by repeatType (103 or 104). show() inflates and binds the layout, builds the dialog
 * through BaseDialog.Builder, reads the stored string with initSP() and ticks each listed day. Row
 * clicks toggle one day icon, and the icons' selected flags hold the choice until Save runs
 * updateSP(), which rebuilds the string, writes it with index 3 when a day is ticked, and notifies
 * the presenter.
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

public class RepeatSetCustomDialog extends BaseDialog{
    private static final String TAG = "RepeatSetCustomDialog";
    private BaseDialog.Builder builder;
    private Context mContext;
    private AdvancedPresenter presenter;
    /**
     * Picks which pair of preference keys is read and written: 103 the powerOn keys, 104 the
     * powerOff keys; any other value reads and writes nothing.
     */
    private int repeatType;
    /**
     * Both this and isSelectOne are rebuilt on every updateSP() call, and the Save handler reads
     * isSelectOne right after that call.
     */
    private StringBuffer buffer;
    private boolean isSelectOne;
    /**
     * Digit strings read from and written to preferences; only the one matching repeatType is ever
     * set, the other stays null.
     */
    private String powerOnRepeatIndexes;
    private String powerOffRepeatIndexes;
    private Unbinder unbinder;
    private View rootView;
    @BindView(R.id.rl_sunday)
    RelativeLayout rlSunday;
    @BindView(R.id.rl_monday)
    RelativeLayout rlMonday;
    @BindView(R.id.rl_tuesday)
    RelativeLayout rlTuesday;
    @BindView(R.id.rl_wednesday)
    RelativeLayout rlWednesday;
    @BindView(R.id.rl_thursday)
    RelativeLayout rlThursday;
    @BindView(R.id.rl_friday)
    RelativeLayout rlFriday;
    @BindView(R.id.rl_saturday)
    RelativeLayout rlSaturday;
    @BindView(R.id.iv_sunday)
    ImageView ivSunday;
    @BindView(R.id.iv_monday)
    ImageView ivMonday;
    @BindView(R.id.iv_tuesday)
    ImageView ivTuesday;
    @BindView(R.id.iv_wednesday)
    ImageView ivWednesday;
    @BindView(R.id.iv_thursday)
    ImageView ivThursday;
    @BindView(R.id.iv_friday)
    ImageView ivFriday;
    @BindView(R.id.iv_saturday)
    ImageView ivSaturday;

    public RepeatSetCustomDialog(Context context,int themeResId, AdvancedPresenter mPresenter, int repeatType) {
        super(context, themeResId);
        builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = mPresenter;
        this.repeatType = repeatType;
    }

    public RepeatSetCustomDialog(Context context, AdvancedPresenter mPresenter, int repeatType) {
        super(context);

        builder = new BaseDialog.Builder(context);
        this.mContext = context;
        this.presenter = mPresenter;
        this.repeatType = repeatType;
    }

    //自定义重复弹窗，用于定时重复功能
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_timing_repeat_define, null);
        // 必须添加以下代码, 不然控件点击不了
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_repeat_custom)
                .setPositiveButton(R.string.common_button_save,
                        new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Must run before the check below, since this call is what recomputes
                        // isSelectOne from the current icons.
                        updateSP();
                        // With no day ticked, nothing is stored, the dialog is not dismissed here
                        // and the presenter is not notified.
                        if(isSelectOne)
                        {
                            dialog.dismiss();
                            presenter.setTimeRepeat(repeatType);
                        }
                    }
                }
        )        .setNegativeButton(R.string.common_button_cancle,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                }
        ).create();

        initSP();
        // Each character of the stored string is parsed as one day index and toggled; for example
        // "135" ticks Monday, Wednesday and Friday. A digit that appears twice is toggled back
        // off, digits 7 to 9 match no day, a non-digit character makes Integer.parseInt throw
        // NumberFormatException, and an empty string ticks nothing.
        if(repeatType == 103) {
            for(int i=0; i<powerOnRepeatIndexes.length(); i++){
                setSelected(Integer.parseInt(String.valueOf(powerOnRepeatIndexes.charAt(i))));
            }
        }else if(repeatType == 104) {
            for(int i=0; i<powerOffRepeatIndexes.length(); i++){
                setSelected(Integer.parseInt(String.valueOf(powerOffRepeatIndexes.charAt(i))));
            }
        }
    }
    /**
     * Scans the icons in Sunday-to-Saturday order, so the digits always come out ascending:
     * ticking Saturday, Sunday and Wednesday gives "036". With no icon ticked it returns before
     * touching the fields or preferences, leaving the earlier string stored.
     */
    private void updateSP() {//更新自定义重复带的值
        buffer = new StringBuffer("");
        isSelectOne = false;
        if(ivSunday.isSelected()){
            buffer.append(0);
            isSelectOne = true;
        }
        if(ivMonday.isSelected()){
            buffer.append(1);
            isSelectOne = true;
        }
        if(ivTuesday.isSelected()){
            buffer.append(2);
            isSelectOne = true;
        }
        if(ivWednesday.isSelected()){
            buffer.append(3);
            isSelectOne = true;
        }
        if(ivThursday.isSelected()){
            buffer.append(4);
            isSelectOne = true;
        }
        if(ivFriday.isSelected()){
            buffer.append(5);
            isSelectOne = true;
        }
        if(ivSaturday.isSelected()){
            buffer.append(6);
            isSelectOne = true;
        }
        if(!isSelectOne){
            return;
        }
        if(repeatType == 103){
            powerOnRepeatIndexes = buffer.toString();
            // The companion index key is set to 3, the value RepeatSetDialog uses for its
            // customize row, so that dialog marks customize the next time it reads the key.
            SPUtil.put(SettingsApplication.mContext,"powerOnRepeatIndex",3);
            SPUtil.put(SettingsApplication.mContext,"powerOnRepeatIndexes",powerOnRepeatIndexes);
        }else if(repeatType == 104){
            powerOffRepeatIndexes = buffer.toString();
            SPUtil.put(SettingsApplication.mContext,"powerOffRepeatIndex",3);
            SPUtil.put(SettingsApplication.mContext,"powerOffRepeatIndexes",powerOffRepeatIndexes);
        }
    }
    /**
     * Only the key for the current repeatType is read, with an empty string passed as the fallback
     * to SPUtil.get and the result cast to String.
     */
    private void initSP() {
        if(repeatType == 103) {
            powerOnRepeatIndexes= (String) SPUtil.get(SettingsApplication.mContext, "powerOnRepeatIndexes", "");
        }else if(repeatType ==104) {
            powerOffRepeatIndexes = (String) SPUtil.get(SettingsApplication.mContext, "powerOffRepeatIndexes", "");
        }
    }

    @OnClick({R.id.rl_sunday, R.id.rl_monday, R.id.rl_tuesday, R.id.rl_wednesday, R.id.rl_thursday, R.id.rl_friday, R.id.rl_saturday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_sunday:
                setSelected(0);
                break;
            case R.id.rl_monday:
                setSelected(1);
                break;
            case R.id.rl_tuesday:
                setSelected(2);
                break;
            case R.id.rl_wednesday:
                setSelected(3);
                break;
            case R.id.rl_thursday:
                setSelected(4);
                break;
            case R.id.rl_friday:
                setSelected(5);
                break;
            case R.id.rl_saturday:
                setSelected(6);
                break;
        }
    }

    /**
     * Flips the selected state of one day's icon and leaves the other days alone, so this is a
     * multi-choice toggle. Indexes outside 0 to 6 change nothing. It relies on show() having bound
     * the icon fields first, otherwise these calls would hit null.
     */
    private void setSelected(int select){
        if(select == 0){
            ivSunday.setSelected(!ivSunday.isSelected());
        }
        if(select == 1){
            ivMonday.setSelected(!ivMonday.isSelected());
        }
        if(select == 2){
            ivTuesday.setSelected(!ivTuesday.isSelected());
        }
        if(select == 3){
            ivWednesday.setSelected(!ivWednesday.isSelected());
        }
        if(select == 4){
            ivThursday.setSelected(!ivThursday.isSelected());
        }
        if(select == 5){
            ivFriday.setSelected(!ivFriday.isSelected());
        }
        if(select == 6){
            ivSaturday.setSelected(!ivSaturday.isSelected());
        }
    }

}
