/*
 * Shows a time picker dialog with three uses, chosen by the type code: setting the clock, the
 * power-on time or the power-off time. show() inflates the layout, binds the three wheels and
 * builds the titled dialog. It then loads the starting time in initTime and fills and positions
 * the wheels in initTimePiker. That order matters because the wheels read the loaded hour and
 * minute. Each wheel's scroll-finished callback writes its value into hour, minute or amOrPm, and
 * Save passes those three with the type code to the presenter.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.TimeUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SetTimeDialog extends BaseDialog {

    private static final String TAG = "SetTimeDialog";
    private Builder builder;
    private Context mContext;
    private AdvancedPresenter presenter;

    @BindView(R.id.tpv_date) TimePickerView tpvDate;
    @BindView(R.id.tpv_h) TimePickerView tpvH;
    @BindView(R.id.tpv_m) TimePickerView tpvM;

    private View rootView;
    /**
     * Type code fixed at construction: 100, 101 or 102. Any other value leaves the title empty and
     * the starting time at 0:00, because initTime has no default branch.
     */
    private int dialogType;
    /**
     * Starting time used to position the wheels. For 101 and 102 it is read as 24-hour time and
     * may be converted to 12-hour form in initTimePiker.
     */
    private int currentHour;
    private int currentMinute;
    /**
     * Values sent on Save. They are first taken from the wheels' starting positions and change
     * only when a wheel finishes scrolling. hour is 1-12 on the 12-hour wheel and 0-23 on the
     * 24-hour wheel.
     */
    private int hour;
    private int minute;
    /**
     * Either Calendar.AM (0) or Calendar.PM (1). It also serves directly as the index into the
     * AM/PM wheel, whose list holds AM first and PM second.
     */
    private int amOrPm;

    public SetTimeDialog(Context context, AdvancedPresenter advancedPresenter, int type) {
        super(context);
        builder = new Builder(context);
        mContext = context;
        presenter = advancedPresenter;
        dialogType = type;
    }

    public SetTimeDialog(Context context,int themeResId, AdvancedPresenter advancedPresenter, int type){
        super(context,themeResId);
        builder = new Builder(context);
        mContext = context;
        presenter = advancedPresenter;
        dialogType = type;
    }

    public void show(){
        // A fresh layout is inflated and bound on every call, so the wheel fields point at the
        // views of the latest dialog.
        rootView = getLayoutInflater().inflate(R.layout.dialog_set_time, null);
        ButterKnife.bind(this, rootView);
        String setTitle = "";
        // 100: set system time, 101: power-on time, 102: power-off time
        if(dialogType == 100) {
            setTitle = mContext.getResources().getString(R.string.advanced_set_time);
        } else if (dialogType == 101) {
            setTitle = mContext.getResources().getString(R.string.advanced_time_on);
        } else if (dialogType == 102){
            setTitle = mContext.getResources().getString(R.string.advanced_time_off);
        }
            builder.setContentView(rootView).
                    setTitle(setTitle).
                    setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sends the last values the wheels settled on. If no wheel was moved,
                            // these are the starting values read back at the end of initTimePiker.
                            presenter.setTime(dialogType, amOrPm, hour, minute);
                        }
                    }).
                    setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).
                    create();
            // initTime must run before initTimePiker, which reads currentHour and currentMinute to
            // position the wheels.
            initTime();
            initTimePiker();
    }


    private void initTime() {
        switch (dialogType) {
            case 100:
                String[] times = TimeUtil.getCurrentTime();
                currentHour = Integer.parseInt(times[3]);
                currentMinute = Integer.parseInt(times[4]);
                break;
            case 101:
                // The time is stored as an "H:M" string, with "00:00" used when it is absent. Both
                // parts must parse as integers, e.g. "07:30" gives hour 7 and minute 30.
                String[] powerOnTime = ((String) SPUtil.get(mContext, "powerOnTime", "00:00")).split(":");
                String powerOnTimeH = powerOnTime[0];
                String powerOnTimeM = powerOnTime[1];
                currentHour = Integer.parseInt(powerOnTimeH);
                currentMinute = Integer.parseInt(powerOnTimeM);
                break;
            case 102:
                String[] powerOffTime = ((String) SPUtil.get(mContext, "powerOffTime", "00:00")).split(":");
                String powerOffTimeH = powerOffTime[0];
                String powerOffTimeM = powerOffTime[1];
                currentHour = Integer.parseInt(powerOffTimeH);
                currentMinute = Integer.parseInt(powerOffTimeM);
                break;
        }
    }

    private void initTimePiker() {
        // A value of 12 builds the 1-12 hour wheel and shows AM/PM. Any other value builds the
        // 00-23 wheel and hides AM/PM.
        int timeType = ContentProviderImpl.getTimeFormat(mContext);
        final List<String> ap = new ArrayList<>();
        ap.add(mContext.getString(R.string.advanced_time_am));
        ap.add(mContext.getString(R.string.advanced_time_pm));
        tpvDate.setDataList(ap);
        tpvDate.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // Index 0 is the AM label and index 1 the PM label, in the order they were added
                // above.
                if (curIndex == 0) {
                    amOrPm = Calendar.AM;
                } else {
                    amOrPm = Calendar.PM;
                }
            }

            @Override public void onScrollChanged(int curIndex) { }
        });

        final List<String> hourList = new ArrayList<>();
        if (timeType == 12) {
            tpvDate.setVisibility(View.VISIBLE);
            for (int i = 1; i < 13; ++i) {
                hourList.add(i + "");
            }
        } else {
            tpvDate.setVisibility(View.GONE);
            for (int i = 0; i < 24; ++i) {
                // Two-digit labels "00" to "23", matching the padded setHour built below.
                hourList.add((i < 10) ? 0 + "" + i : i + "");
            }
        }
        tpvH.setDataList(hourList);
        tpvH.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                // Parses the label back to a number, e.g. "07" gives 7.
                hour = Integer.parseInt(hourList.get(curIndex));
            }

            @Override public void onScrollChanged(int curIndex) { }
        });

        final List<String> minuteList = new ArrayList<>();
        for (int i = 0; i < 60; ++i) {
            minuteList.add((i < 10) ? 0 + "" + i : i + "");
        }
        tpvM.setDataList(minuteList);
        tpvM.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollFinished(int curIndex) {
                minute = Integer.parseInt(minuteList.get(curIndex));
            }

            @Override public void onScrollChanged(int curIndex) { }
        });

        // The clock (100) comes in 12-hour form already, with the device clock's AM/PM. The
        // power-on/off times are stored in 24-hour time: the 12-hour wheels show them as 1-12 and
        // AM/PM.
        amOrPm = Calendar.getInstance().get(Calendar.AM_PM);
        if (timeType == 12 && dialogType != 100) {
            amOrPm = currentHour < 12 ? Calendar.AM : Calendar.PM;
            // Maps 0-23 to 1-12: 0 gives (0+11)%12+1 = 12 AM, 12 gives 23%12+1 = 12 PM and 13
            // gives 24%12+1 = 1 PM.
            currentHour = (currentHour + 11) % 12 + 1;
        }
        // The label must match the list text exactly for indexOf to find it, e.g. 24-hour with
        // hour 7 gives "07". Zero padding is applied only when timeType is exactly 24. indexOf
        // gives -1 when no label matches.
        String setHour = ((timeType == 24) && (currentHour < 10)) ? 0 + "" + currentHour : currentHour + "";
        String setMinute = (currentMinute < 10) ? 0 + "" + currentMinute : currentMinute + "";
        tpvDate.setCurIndex(amOrPm);
        tpvH.setCurIndex(hourList.indexOf(setHour));
        tpvM.setCurIndex(minuteList.indexOf(setMinute));
        // Reads the values back from the wheels' current indices, so Save sends the shown time
        // even when nothing is scrolled.
        hour = Integer.parseInt(hourList.get(tpvH.getCurIndex()));
        minute = Integer.parseInt(minuteList.get(tpvM.getCurIndex()));
    }
}
