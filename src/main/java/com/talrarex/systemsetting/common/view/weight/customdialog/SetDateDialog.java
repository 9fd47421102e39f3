/*
 * Shows a year/month/day picker dialog and sends the chosen date to AdvancedPresenter when saved.
 * show() inflates the layout, binds the three TimePickerView fields, builds the dialog with Save
 * and Cancel buttons, then reads today's date and fills the pickers, in that order, because the
 * pickers start at today's positions. The year, mounth and day fields hold the current selection.
 * Scroll-finished listeners update these fields, and a year or month change rebuilds the shared
 * day list through resetDay so its length fits the month.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.utils.TimeUtil;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

import java.util.ArrayList;

public class SetDateDialog extends BaseDialog {
    private static final String TAG = "SetDateDialog";
    private Context mContext;
    private AdvancedPresenter presenter;

    private Builder builder;

    @BindView(R.id.tpv_year)
    TimePickerView tpvYear;
    @BindView(R.id.tpv_mounth)
    TimePickerView tpvMounth;
    @BindView(R.id.tpv_day)
    TimePickerView tpvDay;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Selected year, month (1-12) and day of month, set from the pickers and read by the Save
     * button.
     */
    private int mounth;
    private int year;
    private int day;
    /**
     * Today's date as parsed by initDate, used only to position the pickers when the dialog opens.
     */
    private int currentMonth;
    private int currentYear;
    private int currentDay;

    public SetDateDialog(Context context, AdvancedPresenter
            presenter) {
        super(context);
        this.builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    public SetDateDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        this.builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;

    }

    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_set_date, null);
        // Binding must happen right after inflation, since initDatePiker dereferences the bound
        // picker fields.
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).setTitle(R.string.advanced_set_date).setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // Sends whatever the fields hold at click time: the initial date if nothing was
                // scrolled, otherwise the values from the last finished scrolls.
                presenter.setDate(year, mounth, day);
            }
        }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        initDate();
        initDatePiker();
    }

    private void initDate() {
        // Indexes 0, 1 and 2 of TimeUtil's array are read as year, month and day, and parseInt
        // throws NumberFormatException if any of them is not a plain integer.
        String[] currentTime = TimeUtil.getCurrentTime();
        currentYear = Integer.parseInt(currentTime[0]);
        currentMonth = Integer.parseInt(currentTime[1]);
        currentDay = Integer.parseInt(currentTime[2]);

        LogUtils.i(TAG, "currentYear:" + currentYear + " currentMonth:" + currentMonth + " currentDay:" + currentDay);
    }


    private void initDatePiker() {
        ArrayList<String> yearList = new ArrayList<>();
        // Years 1970 to 2037 inclusive, 68 entries, stored as plain decimal strings so indexOf on
        // currentYear + "" can match them.
        for (int i = 1970; i < 2038; i++) {
            yearList.add(i + "");
        }
        tpvYear.setDataList(yearList);

        ArrayList<String> monthList = new ArrayList<>();
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "");
        }
        tpvMounth.setDataList(monthList);

        // Final because the listeners below capture it; resetDay clears and refills this same
        // list, so the day listener reads the rebuilt day numbers.
        final ArrayList<String> dayList = new ArrayList<>();
        for (int i = 1; i < 30; i++) {
            dayList.add(i + "");
        }
        tpvDay.setDataList(dayList);

        tpvYear.setCurIndex(yearList.indexOf(currentYear + ""));
        tpvMounth.setCurIndex(monthList.indexOf(currentMonth + ""));
        tpvDay.setCurIndex(dayList.indexOf(currentDay + ""));

        tpvYear.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                // Year only affects February's length, but the day list is rebuilt on every year
                // change to keep the day picker consistent.
                year = Integer.parseInt(yearList.get(curIndex));
                resetDay(dayList);
            }
        });

        tpvMounth.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                mounth = Integer.parseInt(monthList.get(curIndex));
                resetDay(dayList);
            }
        });

        tpvDay.setOnScrollChangedListener(new TimePickerView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int curIndex) {

            }

            @Override
            public void onScrollFinished(int curIndex) {
                // Only the day field changes here, because the list length depends on year and
                // month alone.
                day = Integer.parseInt(dayList.get(curIndex));
            }
        });

        // Seeds year and mounth from the pickers' positions, so the fields match what the pickers
        // display before any scroll.
        year = Integer.parseInt(yearList.get(tpvYear.getCurIndex()));
        mounth = Integer.parseInt(monthList.get(tpvMounth.getCurIndex()));
        // Day is seeded from today so that resetDay can look it up in the rebuilt list and
        // reselect it.
        day = currentDay;
        resetDay(dayList);
    }

    /**
     * Refills dayList with 1..N, where N is 31, 30, 29 or 28 depending on mounth and year, then
     * pushes the list to the day picker and reselects the stored day. For example, mounth 2 with
     * year 2024 gives 29 entries (divisible by 4, not by 100), year 2023 gives 28, and year 2000
     * gives 29 because it is divisible by 400. A mounth outside 1-12 leaves the list as it was.
     */
    private void resetDay(ArrayList<String> dayList) {
        if (mounth == 1 || mounth == 3 || mounth == 5 || mounth == 7 || mounth == 8 || mounth == 10 || mounth == 12) {
            dayList.clear();
            for (int i = 1; i < 32; i++) {
                dayList.add(i + "");
            }
        } else if (mounth == 4 || mounth == 6 || mounth == 9 || mounth == 11) {
            dayList.clear();
            for (int i = 1; i < 31; i++) {
                dayList.add(i + "");
            }
        } else if (mounth == 2) {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                dayList.clear();
                for (int i = 1; i < 30; i++) {
                    dayList.add(i + "");
                }

            } else {
                dayList.clear();
                for (int i = 1; i < 29; i++) {
                    dayList.add(i + "");
                }

            }
        }
        tpvDay.setDataList(dayList);
        tpvDay.setCurIndex(dayList.indexOf(day + ""));
        // Reads day back from the picker's index so the stored day is the entry actually shown.
        day = Integer.parseInt(dayList.get(tpvDay.getCurIndex()));
    }
}
