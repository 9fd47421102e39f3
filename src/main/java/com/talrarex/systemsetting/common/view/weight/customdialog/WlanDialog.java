/*
 * Edits the settings returned by WifiApMgr.getAPInfo: a name, a security choice, a password and a
 * band. initView loads the stored values into the text fields and spinners, and the band choices
 * depend on what WifiApMgr reports as supported. initListener then wires the spinners, the
 * password visibility toggle and the text watchers that keep ssidOK and passwordOK current.
 * setBtnEndable combines those flags with the security selection to enable save, and a save press
 * converts the selections into the values passed to OnClickOkListener. Both buttons dismiss the
 * dialog.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.WifiApMgr;
import com.talrarex.systemsetting.common.view.adapter.SpinnerAdapter;

import java.util.Map;

public class WlanDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "WlanDialog";
    private Button no_btn, ok_btn;
    private OnClickOkListener onClickOkListener;
    private View view;
    private TextView dialog_item_i_tv1, dialog_item_ii_tv1, dialog_item_i_tv3, dialog_item_ii_tv2;
    private EditText dialog_item_i_edt1, dialog_item_i_edt3;
    private Spinner dialog_item_ii_spinner1, dialog_item_ii_spinner2;
    private TextView dialog_item_i_error_tv1, dialog_item_i_error_tv3;
    private LinearLayout item_root_3;
    private ImageView password_iv1, password_iv3, spinner_iv1, spinner_iv2;
    private SpinnerAdapter spinnerAdapter1, spinnerAdapter2;
    private LinearLayout llEditErrorNotice;

    public WlanDialog setOnClickOkListener(OnClickOkListener onClickOkListener) {
        this.onClickOkListener = onClickOkListener;
        return this;
    }

    public interface OnClickOkListener {
        /**
         * security_index is 0 when the first security entry is chosen and 4 otherwise. apBand is 2
         * or 1, as worked out in onClick.
         */
        void onClickOK(String ssid, int security_index, String password, int apBand);
    }

    public WlanDialog(Context context) {
        super(context);
        // initView must come before initListener, because the listeners attach to views found
        // there. Adding the text watchers afterwards also keeps the prefilled text from triggering
        // them.
        initView();
        initListener();
    }

    /**
     * Validation flags read by setBtnEndable. ssidOK means the name is non-empty, and passwordOK
     * means the password has at least 8 characters.
     */
    private boolean ssidOK, passwordOK;

    private void initListener() {
        dialog_item_ii_spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerAdapter1.setSelectPosition(position);
                // Security position 0 needs no password. The password row is therefore hidden, and
                // the password no longer counts toward enabling save.
                if (position == 0) {
                    item_root_3.setVisibility(View.GONE);
                } else {
                    item_root_3.setVisibility(View.VISIBLE);
                }
                setBtnEndable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        dialog_item_ii_spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerAdapter2.setSelectPosition(position);
                setBtnEndable();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        password_iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = password_iv3.isSelected();
                password_iv3.setSelected(!selected);
                // Each tap flips the icon's selected state and passes the new state to EditUtil,
                // so the password field's visibility follows the icon.
                EditUtil.restorePasswordIconVisibility(dialog_item_i_edt3, !selected);
            }
        });

        dialog_item_i_edt1.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                ssidOK = s.length() > 0;
                setBtnEndable();
            }
        }));

        dialog_item_i_edt3.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();
                // Fewer than 8 characters shows the error text. INVISIBLE rather than GONE keeps
                // the text's space in the layout.
                if (s.length() < 8) {
                    passwordOK = false;
                    dialog_item_i_error_tv3.setVisibility(View.VISIBLE);
                } else {
                    passwordOK = true;
                    dialog_item_i_error_tv3.setVisibility(View.INVISIBLE);
                }
                setBtnEndable();
            }
        }));
        no_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
    }

    private void setBtnEndable() {
        // Save is enabled only with a non-empty name and either security position 0 or a password
        // of 8 or more characters. For example, name "Lab", security 1 and password "1234567" give
        // false until an eighth character is typed.
        ok_btn.setEnabled((ssidOK && (spinnerAdapter1.getSelectPosition() == 0 || passwordOK)));
    }

    /**
     * Caps an EditText at charMaxNum characters by removing the character just before the cursor
     * (the last one while the cursor is not placed yet) once the limit is passed, and shows a
     * warning toast.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置
        private final int charMaxNum;//最大输入长度
        private EditText editText;
        private Toast toast;

        public EditChangedListener(int charMaxNum, EditText editText) {
            this.charMaxNum = charMaxNum;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = editText.getSelectionStart();
            editEnd = editText.getSelectionEnd();
            // During setText the cursor is not placed yet: cut from the end.
            if (editStart < 1) {
                editStart = editEnd = s.length();
            }
            // With a limit of 16 and the cursor at 17 after a 17th character is typed, delete(16,
            // 17) removes that character. Any earlier toast is cancelled first, so repeated
            // overflows show only one message.
            if (temp.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
                if (toast != null) {
                    toast.cancel();
                }
                toast = Toast.makeText(SettingsApplication.mContext, SettingsApplication.mContext.getResources().getString(R.string.common_max_number), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    private void initView() {
        Map<String, String> map = WifiApMgr.getAPInfo(context);
        View item_1 = view.findViewById(R.id.item_1);
        View item_2 = view.findViewById(R.id.item_2);
        View item_3 = view.findViewById(R.id.item_3);
        View item_4 = view.findViewById(R.id.item_4);
        item_root_3 = (LinearLayout) view.findViewById(R.id.item_root_3);
        dialog_item_i_tv1 = (TextView) item_1.findViewById(R.id.dialog_item_i_tv);
        dialog_item_i_edt1 = (EditText) item_1.findViewById(R.id.dialog_item_i_edt);
        // Both text fields get this 16-character cap. The watchers are attached before the stored
        // text is set below, so that text passes through the cap too.
        dialog_item_i_edt1.addTextChangedListener(new EditChangedListener(16, dialog_item_i_edt1));
        password_iv1 = (ImageView) item_1.findViewById(R.id.password_iv);
        dialog_item_i_error_tv1 = (TextView) item_1.findViewById(R.id.dialog_item_i_error_tv);
        dialog_item_ii_tv1 = (TextView) item_2.findViewById(R.id.dialog_item_ii_tv);
        dialog_item_ii_spinner1 = (Spinner) item_2.findViewById(R.id.dialog_item_ii_spinner);
        spinner_iv1 = (ImageView) item_2.findViewById(R.id.spinner_iv);
        dialog_item_i_tv3 = (TextView) item_3.findViewById(R.id.dialog_item_i_tv);
        dialog_item_i_edt3 = (EditText) item_3.findViewById(R.id.dialog_item_i_edt);
        dialog_item_i_edt3.addTextChangedListener(new EditChangedListener(16, dialog_item_i_edt3));
        password_iv3 = (ImageView) item_3.findViewById(R.id.password_iv);
        dialog_item_i_error_tv3 = (TextView) item_3.findViewById(R.id.dialog_item_i_error_tv);
        llEditErrorNotice = (LinearLayout) item_3.findViewById(R.id.llEditErrorNotice);
        llEditErrorNotice.setVisibility(View.GONE);
        dialog_item_ii_tv2 = (TextView) item_4.findViewById(R.id.dialog_item_ii_tv);
        dialog_item_ii_spinner2 = (Spinner) item_4.findViewById(R.id.dialog_item_ii_spinner);
        spinner_iv2 = (ImageView) item_4.findViewById(R.id.spinner_iv);

        no_btn = (Button) view.findViewById(R.id.no_btn);
        ok_btn = (Button) view.findViewById(R.id.ok_btn);
        no_btn.setText(R.string.dialog_btn_canel);
        ok_btn.setText(R.string.dialog_btn_save);

        dialog_item_i_tv1.setText(R.string.wlan_dialog_name1);
        dialog_item_ii_tv1.setText(R.string.wlan_dialog_name2);
        String[] array = context.getResources().getStringArray(R.array.wlan_securitys);
        spinnerAdapter1 = new SpinnerAdapter(context, array);
        dialog_item_ii_spinner1.setAdapter(spinnerAdapter1);

        dialog_item_ii_tv2.setText(R.string.wlan_dialog_name4);
        // With AP2 support, the list is wlan_aps_5g if 2.4G is also supported and wlan_aps_only_5g
        // otherwise. Without AP2, it is wlan_aps_5g if 5G is supported and wlan_aps otherwise.
        String[] string_array_bands = WifiApMgr.isWifiSupportAp2() ? (WifiApMgr.isWifiSupportAp2_2_4G() ? context.getResources().getStringArray(R.array.wlan_aps_5g) : context.getResources().getStringArray(R.array.wlan_aps_only_5g)) : (WifiApMgr.isWifiSupport5g(context) ? context.getResources().getStringArray(R.array.wlan_aps_5g) : context.getResources().getStringArray(R.array.wlan_aps));
        spinnerAdapter2 = new SpinnerAdapter(context, string_array_bands);
        dialog_item_ii_spinner2.setAdapter(spinnerAdapter2);

        // A null map leaves both text fields empty and selects the first entry of both spinners.
        if (map != null) {
            dialog_item_i_edt1.setText(map.get("SSID"));
            dialog_item_i_edt3.setText(map.get("PASSWORD"));
            // ALLOWEDKEY "0" selects the first security entry and hides the password row. Any
            // other value, including a missing key, selects the second entry.
            if ("0".equals(map.get("ALLOWEDKEY"))) {
                item_root_3.setVisibility(View.GONE);
                dialog_item_ii_spinner1.setSelection(0);
            } else {
                item_root_3.setVisibility(View.VISIBLE);
                dialog_item_ii_spinner1.setSelection(1);
            }
            // APBAND "1" picks the second band entry only if the spinner has at least two entries.
            // Otherwise the first entry is used, so a one-entry list never gets an out-of-range
            // selection.
            if ("1".equals(map.get("APBAND")) && dialog_item_ii_spinner2.getCount() >= 2) {
                dialog_item_ii_spinner2.setSelection(1);
            } else {
                dialog_item_ii_spinner2.setSelection(0);
            }
        } else {
            item_root_3.setVisibility(View.GONE);
            dialog_item_ii_spinner1.setSelection(0);
            dialog_item_ii_spinner2.setSelection(0);
        }
        dialog_item_i_tv3.setText(R.string.wlan_dialog_name3);
        dialog_item_i_error_tv3.setText(R.string.mima_error_dialog_str);

        // Starts with the password hidden and the toggle icon unselected, which matches the toggle
        // logic in initListener.
        EditUtil.restorePasswordIconVisibility(dialog_item_i_edt3, false);
        password_iv3.setSelected(false);

        password_iv3.setVisibility(View.VISIBLE);
        dialog_item_i_error_tv3.setVisibility(View.INVISIBLE);
        // Places the cursor after the prefilled name.
        dialog_item_i_edt1.setSelection(dialog_item_i_edt1.getText().toString().length());

        // The flags are computed directly here because the text watchers from initListener are not
        // attached yet. Save still starts disabled until a listener calls setBtnEndable.
        ssidOK = (dialog_item_i_edt1.getText().toString().length() != 0);
        passwordOK = !(dialog_item_i_edt3.getText().toString().length() < 8);
        ok_btn.setEnabled(false);
    }

    @Override
    protected View getView() {
        // The layout is inflated once and cached, so initView searches the same view that is
        // returned later.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.wlan_dialog_layout, null);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Both buttons reach the dismiss() below. Cancel does nothing else, and save without a
        // listener just closes the dialog.
        switch (v.getId()) {
            case R.id.no_btn:
                break;
            case R.id.ok_btn:
                String ssid = dialog_item_i_edt1.getText().toString();
                String password = dialog_item_i_edt3.getText().toString();

                if (onClickOkListener != null) {
                    int security_index = spinnerAdapter1.getSelectPosition();
                    // Band position 0 becomes 2 and position 1 becomes 1. When WifiApMgr reports
                    // AP2 support without 2.4G, the band is forced to 1 whatever is selected.
                    int band_index = 2 - spinnerAdapter2.getSelectPosition();
                    if (!WifiApMgr.isWifiSupportAp2_2_4G() && WifiApMgr.isWifiSupportAp2()) {
                        band_index = 1;
                    }
                    // Any non-zero security position is sent as 4.
                    onClickOkListener.onClickOK(ssid, security_index == 0 ? 0 : 4, password, band_index);
                }
                break;
        }
        dismiss();
    }

}
