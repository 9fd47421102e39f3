/*
 * Lets the user edit the system standby time as a number of at most four digits and saves it
 * through AdvancedPresenter. show() inflates and binds the layout, builds the dialog through
 * BaseDialog.Builder, and fills the field with the current value from PlatformManager before
 * attaching the digit filter and EditChangedListener. The listener keeps isLegalInput up to date
 * and shows a warning, and Save neither closes nor saves while that flag is false.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

public class SetStandbyTimeDialog extends BaseDialog {
    private final static String TAG = "SetStandbyTimeDialog";
    private BaseDialog.Builder builder;
    @BindView(R.id.etMachineName)
    EditText etStandbyTime;
    @BindView(R.id.tvWarming)
    TextView tvWarming;
    private Context mContext;
    private View rootView;
    /**
     * Starts true because the field holds the current standby time before the watcher is attached;
     * only user edits change it.
     */
    private boolean isLegalInput = true;
    private AdvancedPresenter advancedPresenter;

    // Accepts at most four digits in total
    private InputFilter[] inputFilters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Same rule as the PIN dialog: the inserted count plus the remaining text may not
            // exceed four, and only digits may be inserted.
            if (end - start + dest.length() - (dend - dstart) > 4) {
                return "";
            } else {
                for (int i = start; i < end; i++) {
                    if (!Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        }
    }};

    public SetStandbyTimeDialog(Context context, AdvancedPresenter advancedPresenter) {
        super(context);
        builder = new BaseDialog.Builder(context);
        mContext = context;
        this.advancedPresenter = advancedPresenter;
    }

    @Override
    public void show() {
        // A fresh layout is inflated and bound on every show(), so the bound fields always point
        // at the latest views.
        rootView = getLayoutInflater().inflate(R.layout.set_standby_time_dialog, null);
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).setTitle(R.string.advanced_system_standby)
                .setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An illegal entry leaves the dialog open and is only logged.
                        if (!isLegalInput) {
                            LogUtils.e(TAG, "current standby time isn't legal!");
                            return;
                        }
                        dialog.dismiss();
                        // Parsing cannot fail here: the filter admits only digits, and an empty
                        // field has already cleared isLegalInput.
                        advancedPresenter.setSystemStandbyTime(true, Integer.valueOf(etStandbyTime.getText().toString().trim()));
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        // Written before the filter and watcher are added, so this initial value is neither
        // filtered nor seen by the watcher.
        etStandbyTime.setText("" + PlatformManager.getInstance().getSystemStandbyTime());
        etStandbyTime.selectAll();
        etStandbyTime.setFilters(inputFilters);
        etStandbyTime.addTextChangedListener(new EditChangedListener());
    }


    class EditChangedListener implements TextWatcher {

        private final int charMaxNum = 4;

        EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (TextUtils.isEmpty(s)) {
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.common_empty_time));
            } else {
                isLegalInput = true;
                tvWarming.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit, so this verdict overrides it: "12345" is
            // first marked legal there and then marked illegal here with the maximum-number
            // message.
            if (s.toString().length() > charMaxNum) {
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.common_max_number));
            }
        }
    }
}
