/*
 * Shows a four-digit numeric PIN dialog in one of three modes chosen by the constructor's type:
 * set a new PIN typed twice, change a PIN (old PIN, then the new one twice), or confirm the
 * current PIN. The constructor calls initView, which shows one layout section and binds its edit
 * fields, and then initListener, which adds text watchers to exactly those fields; the watchers
 * use fields that initView assigns, so that order is required. Every edit re-checks the inputs and
 * enables the save button only when they pass, and isPinLegal carries the old-PIN check into the
 * new-PIN check. Saving dismisses the dialog and gives the listener an MD5 hash of the PIN, never
 * the digits themselves.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.PasswordMD5Utils;
import com.talrarex.systemsetting.locksetting.presenter.LockPresenter;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

public class LockPasswordDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "LockPasswordDialog";
    /**
     * The three mode values are compared in both initView and initListener, so a type outside 11
     * to 13 hides every section and leaves ok_btn permanently disabled.
     */
    public static final int TYPE_SET = 11;
    public static final int TYPE_MODIFY = 12;
    public static final int TYPE_CONFIRM = 13;
    private final LockPresenter lockPresenter;
    private final int type;
    private View view;
    private TextView dialog_title;
    private LinearLayout set_password_root;
    private LinearLayout chang_password_root;
    private LinearLayout show_item_root;
    private LinearLayout llConfirmPasswordRoot;
    private ImageView box_iv;
    private TextView error_tv;
    private Button no_btn;
    private Button ok_btn;


    private EditText setpassword_edt1;
    private EditText setpassword_edt2;
    private EditText changepassword_edt1;
    private EditText changepassword_edt2;
    private EditText changepassword_edt3;
    private TextView changepassword_error_tv;
    /**
     * Gate that reFushSetPasswordButton adds on top of the match check. It stays true in set and
     * confirm modes; in modify mode it starts false and becomes true only once the old-PIN field
     * holds a correct PIN.
     */
    private boolean isPinLegal = true;
    /**
     * In modify mode this is compared with stringMD5 of the typed old PIN, so it must be in the
     * same hashed form that PasswordMD5Utils returns.
     */
    private final String oldpassword;
    // Accepts digits only, at most four characters in total
    private InputFilter[] inputFilters = new InputFilter[]{
            new InputFilter() {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Computes the length the field would have after this edit: inserted
                    // characters plus the existing text, minus the span being replaced. With "123"
                    // in the field and "45" pasted at the end, 2 + 3 - 0 = 5, which exceeds 4.
                    // Returning an empty string rejects the whole insertion; it is not cut down to
                    // fit.
                    if (end - start + dest.length() - (dend - dstart) > 4) {
                        return "";
                    }

                    // A single non-digit anywhere in the inserted text rejects the entire
                    // insertion, so pasting "12a" adds nothing.
                    for (int i = start; i < end; i++) {
                        if (!Character.isDigit(source.charAt(i))) {
                            return "";
                        }
                    }
                    // A null result tells the framework to accept the source unchanged.
                    return null;
                }
            }
    };


    public LockPasswordDialog(Context context, LockPresenter lockPresenter, int type, String oldpassword) {
        super(context);
        this.lockPresenter = lockPresenter;
        this.type = type;
        this.oldpassword = oldpassword;

        // initView dereferences the view field, so the inflated layout must already exist when
        // construction reaches this point; getView is what fills that field.
        initView();
        initListener();
    }

    /**
     * Returns this so it can be chained after the constructor. If no listener is set, both buttons
     * only dismiss the dialog.
     */
    public LockPasswordDialog setOnClickSaveListenner(LockPasswordDialog.OnClickSaveListenner onClickSaveListenner) {
        this.onClickSaveListenner = onClickSaveListenner;
        return this;
    }

    @Override
    public Dialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        return super.setDismissListener(dismissListener);
    }

    private void initListener() {
        show_item_root.setOnClickListener(this);
        no_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);
        // Only the fields bound for the current type get watchers, so this switch must stay in
        // line with the one in initView; a field from another mode is still null here.
        switch (type) {
            case TYPE_SET:
                setpassword_edt1.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        reFushSetPasswordButton(setpassword_edt1, setpassword_edt2);
                    }
                }));
                setpassword_edt2.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        reFushSetPasswordButton(setpassword_edt1, setpassword_edt2);
                    }
                }));
                break;
            case TYPE_MODIFY:
                changepassword_edt1.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The input filter limits this field to four digits, so at length 4
                        // Integer.parseInt always gets a digit-only string.
                        String newPwd = editable.toString();
                        // Any length other than four marks the old PIN as not valid and hides the
                        // error, so a partly typed PIN shows no warning.
                        if (newPwd.length() != 4) {
                            isPinLegal = false;
                            ok_btn.setEnabled(false);
                            changepassword_error_tv.setVisibility(View.INVISIBLE);
                        } else if (PasswordMD5Utils.stringMD5(newPwd).equals(oldpassword)|| PlatformManager.getInstance().isMatchSuperPin(Integer.parseInt(newPwd))) {
                            isPinLegal = true;
                            changepassword_error_tv.setVisibility(View.INVISIBLE);
                            reFushSetPasswordButton(changepassword_edt2, changepassword_edt3);
                        } else {
                            // A complete but wrong old PIN shows the error and clears isPinLegal,
                            // which keeps save disabled whatever the new-PIN fields hold.
                            isPinLegal = false;
                            ok_btn.setEnabled(false);
                            changepassword_error_tv.setVisibility(View.VISIBLE);
                        }
                    }
                }));
                changepassword_edt2.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Both new-PIN fields trigger the same pair check, so the order in which
                        // the user fills them does not matter.
                        reFushSetPasswordButton(changepassword_edt2, changepassword_edt3);
                    }
                }));
                changepassword_edt3.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        reFushSetPasswordButton(changepassword_edt2, changepassword_edt3);
                    }
                }));
                break;
            case TYPE_CONFIRM:
                changepassword_edt1.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        reFushConfirmPasswordButton(changepassword_edt1);
                    }
                }));
                break;
        }
    }

    /**
     * Used only in confirm mode. It reads the stored hash through ContentProviderImpl on every
     * four-character edit instead of using oldpassword, and accepts either a hash match or the
     * platform super PIN.
     */
    private void reFushConfirmPasswordButton(EditText changepasswordEdt1) {
        String pwd = changepasswordEdt1.getText().toString();
        if (pwd.length() != 4) {
            ok_btn.setEnabled(false);
            changepassword_error_tv.setVisibility(View.INVISIBLE);
        } else if (PasswordMD5Utils.stringMD5(pwd).equals(ContentProviderImpl.getLockPasswd(context))|| PlatformManager.getInstance().isMatchSuperPin(Integer.parseInt(pwd))) {
            ok_btn.setEnabled(true);
            changepassword_error_tv.setVisibility(View.INVISIBLE);
        } else {
            ok_btn.setEnabled(false);
            changepassword_error_tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables save only when both fields hold exactly four characters, the two strings are equal,
     * and isPinLegal is true. In modify mode the caller passes the second and third fields, and
     * error_tv is the mismatch message for both set and modify modes.
     */
    private void reFushSetPasswordButton(EditText setpasswordEdt1, EditText setpasswordEdt2) {
        String pwd1 = setpasswordEdt1.getText().toString();
        int length1 = pwd1.length();
        String pwd2 = setpasswordEdt2.getText().toString();
        int length2 = pwd2.length();
        // Any field shorter than four, or different lengths, hides the error. For example "12" and
        // "1234" counts as still typing, not as a mismatch.
        if (length2 != length1 || length1 != 4) {
            ok_btn.setEnabled(false);
            error_tv.setVisibility(View.INVISIBLE);
        } else if (pwd1.equals(pwd2)) {
            if (isPinLegal) {
                ok_btn.setEnabled(true);
            } else {
                ok_btn.setEnabled(false);
            }

            error_tv.setVisibility(View.INVISIBLE);
        } else {
            // Two complete but different PINs, such as "1234" and "1243", show error_tv and
            // disable save.
            ok_btn.setEnabled(false);
            error_tv.setVisibility(View.VISIBLE);
        }

    }

    private void initView() {
        dialog_title = view.findViewById(R.id.dialog_title);
        set_password_root = view.findViewById(R.id.set_password_root);
        chang_password_root = view.findViewById(R.id.chang_password_root);
        show_item_root = view.findViewById(R.id.show_item_root);
        llConfirmPasswordRoot = view.findViewById(R.id.llConfirmPasswordRoot);
        box_iv = view.findViewById(R.id.box_iv);
        error_tv = view.findViewById(R.id.error_tv);
        no_btn = view.findViewById(R.id.no_btn);
        ok_btn = view.findViewById(R.id.ok_btn);

        ok_btn.setText(R.string.common_button_save);
        no_btn.setText(R.string.common_button_cancle);

        box_iv.setSelected(false);
        error_tv.setVisibility(View.INVISIBLE);
        // Save starts disabled in every mode; only the validation methods can enable it.
        ok_btn.setEnabled(false);
        switch (type) {
            case TYPE_SET:
                // Set mode has no old PIN to check, so the gate starts open.
                isPinLegal = true;
                dialog_title.setText(R.string.dialog_password_title);
                set_password_root.setVisibility(View.VISIBLE);
                chang_password_root.setVisibility(View.GONE);
                llConfirmPasswordRoot.setVisibility(View.GONE);
                // Each password row reuses the same item layout, so its label, error text and edit
                // field are found inside that row's root by the shared ids, not from the dialog
                // root.
                View openitemroot1 = view.findViewById(R.id.set_password_1);
                TextView openitem1_tv = (TextView) openitemroot1.findViewById(R.id.dialog_item_i_tv);
                openitem1_tv.setText(R.string.dialog_password_str);
                TextView openitemroot1_error_tv = (TextView) openitemroot1.findViewById(R.id.dialog_item_i_error_tv);
                openitemroot1_error_tv.setText(R.string.dialog_password_error_str_1);
                // In set mode the first row's error view is always visible and holds a fixed
                // message, while the second row's error view is hidden.
                openitemroot1_error_tv.setVisibility(View.VISIBLE);
                setpassword_edt1 = (EditText) openitemroot1.findViewById(R.id.dialog_item_i_edt);
                setpassword_edt1.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(setpassword_edt1, false, InputType.TYPE_CLASS_NUMBER);
                View openitemroot2 = view.findViewById(R.id.set_password_2);
                TextView openitem2_tv = (TextView) openitemroot2.findViewById(R.id.dialog_item_i_tv);
                openitem2_tv.setText(R.string.dialog_confirmpassword_str);
                openitemroot2.findViewById(R.id.dialog_item_i_error_tv).setVisibility(View.INVISIBLE);
                setpassword_edt2 = (EditText) openitemroot2.findViewById(R.id.dialog_item_i_edt);
                setpassword_edt2.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(setpassword_edt2, false, InputType.TYPE_CLASS_NUMBER);

                break;
            case TYPE_MODIFY:
                // Starts closed so that no new-PIN pair can enable save until the old-PIN watcher
                // has accepted the old PIN.
                isPinLegal = false;
                dialog_title.setText(R.string.dialog_change_password_str);
                chang_password_root.setVisibility(View.VISIBLE);
                set_password_root.setVisibility(View.GONE);
                llConfirmPasswordRoot.setVisibility(View.GONE);
                View changepasswordroot1 = view.findViewById(R.id.chang_password_1);
                TextView openitem1_tv1 = (TextView) changepasswordroot1.findViewById(R.id.dialog_item_i_tv);
                openitem1_tv1.setText(R.string.dialog_input_old_password_str);
                // This row's error view becomes changepassword_error_tv, the wrong-old-PIN warning
                // shown in red by the old-PIN watcher.
                changepassword_error_tv = changepasswordroot1.findViewById(R.id.dialog_item_i_error_tv);
                changepassword_error_tv.setText(R.string.dialog_password_error_str_3);
                changepassword_error_tv.setTextColor(Color.RED);
                changepassword_error_tv.setVisibility(View.INVISIBLE);
                changepassword_edt1 = (EditText) changepasswordroot1.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt1.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt1, false, InputType.TYPE_CLASS_NUMBER);
                View changepasswordroot2 = view.findViewById(R.id.chang_password_2);
                TextView openitem2_tv1 = (TextView) changepasswordroot2.findViewById(R.id.dialog_item_i_tv);
                openitem2_tv1.setText(R.string.dialog_input_new_password_str);
                TextView changepasswordroot2_error_tv = changepasswordroot2.findViewById(R.id.dialog_item_i_error_tv);

                changepasswordroot2_error_tv.setText(R.string.dialog_password_error_str_1);
                changepasswordroot2_error_tv.setVisibility(View.VISIBLE);
                changepassword_edt2 = (EditText) changepasswordroot2.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt2.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt2, false, InputType.TYPE_CLASS_NUMBER);
                View changepasswordroot3 = view.findViewById(R.id.chang_password_3);
                TextView openitem3_tv1 = (TextView) changepasswordroot3.findViewById(R.id.dialog_item_i_tv);
                openitem3_tv1.setText(R.string.dialog_confirm_new_password_str);
                changepasswordroot3.findViewById(R.id.dialog_item_i_error_tv).setVisibility(View.INVISIBLE);
                changepassword_edt3 = (EditText) changepasswordroot3.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt3.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt3, false, InputType.TYPE_CLASS_NUMBER);
                break;
            case TYPE_CONFIRM:
                // Confirm mode never reads this flag; reFushConfirmPasswordButton enables save
                // directly.
                isPinLegal = true;
                dialog_title.setText(R.string.lock_password_confirm_title);
                chang_password_root.setVisibility(View.GONE);
                set_password_root.setVisibility(View.GONE);
                llConfirmPasswordRoot.setVisibility(View.VISIBLE);
                View llConfirmPassword = view.findViewById(R.id.llConfirmPassword);
                TextView openitem1_tv2 = (TextView) llConfirmPassword.findViewById(R.id.dialog_item_i_tv);
                openitem1_tv2.setText(R.string.dialog_input_old_password_str);
                // Confirm mode reuses changepassword_error_tv and changepassword_edt1, so onClick
                // and reFushConfirmPasswordButton treat its single field like the old-PIN field of
                // modify mode.
                changepassword_error_tv = llConfirmPassword.findViewById(R.id.dialog_item_i_error_tv);
                changepassword_error_tv.setText(R.string.dialog_password_error_str_3);
                changepassword_error_tv.setTextColor(Color.RED);
                changepassword_error_tv.setVisibility(View.INVISIBLE);
                changepassword_edt1 = llConfirmPassword.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt1.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt1, false, InputType.TYPE_CLASS_NUMBER);
                break;
        }
    }

    @Override
    protected View getView() {
        // Inflates lazily and caches, so repeated calls return the same view whose children
        // initView has bound.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lock_password_dialog_layout, null);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the show-password state: each visible field gets the inverse of the
            // checkbox's current selection, and the checkbox is flipped after the fields so that
            // both stay in step.
            case R.id.show_item_root:
                boolean selected = box_iv.isSelected();
                switch (type) {
                    case TYPE_SET:
                        EditUtil.restorePasswordIconVisibility(setpassword_edt1, !selected, InputType.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(setpassword_edt2, !selected, InputType.TYPE_CLASS_NUMBER);

                        break;
                    case TYPE_MODIFY:
                        EditUtil.restorePasswordIconVisibility(changepassword_edt1, !selected, InputType.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(changepassword_edt2, !selected, InputType.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(changepassword_edt3, !selected, InputType.TYPE_CLASS_NUMBER);
                        break;
                    case TYPE_CONFIRM:
                        EditUtil.restorePasswordIconVisibility(changepassword_edt1, !selected, InputType.TYPE_CLASS_NUMBER);
                        break;
                }
                box_iv.setSelected(!selected);
                break;
            // The dialog is dismissed before the callback, so the listener runs with the dialog
            // already closed.
            case R.id.no_btn://取消
                this.dismiss();
                if (onClickSaveListenner != null) {
                    onClickSaveListenner.onCancel();
                }
                break;
            case R.id.ok_btn://保存
                // Dismisses first, then reports the hash of the PIN for the current mode. For set
                // and modify it reads the confirmation field, which the enabled button guarantees
                // is equal to the field before it.
                this.dismiss();
                if (onClickSaveListenner != null) {
                    switch (type) {
                        case TYPE_SET:
                            onClickSaveListenner.onSave(PasswordMD5Utils.stringMD5(setpassword_edt2.getText().toString()));
                            break;
                        case TYPE_MODIFY:
                            onClickSaveListenner.onSave(PasswordMD5Utils.stringMD5(changepassword_edt3.getText().toString()));
                            break;
                        case TYPE_CONFIRM:
                            // In confirm mode this is the hash of whatever was accepted, so if the
                            // super PIN was entered the listener gets that PIN's hash, not the
                            // stored one.
                            onClickSaveListenner.onSave(PasswordMD5Utils.stringMD5(changepassword_edt1.getText().toString()));
                            break;
                    }
                }
                break;
        }
    }
    @Override
    protected int getDialogStyleId() {
        return 0;
    }
    /**
     * Null unless setOnClickSaveListenner was called; both button branches check for null before
     * calling it.
     */
    private LockPasswordDialog.OnClickSaveListenner onClickSaveListenner;

    /**
     * onSave gets the MD5 hash from PasswordMD5Utils, not the raw digits; onCancel is called only
     * from the cancel button, not when the dialog is dismissed in other ways.
     */
    public interface OnClickSaveListenner {
        void onSave(String password);

        void onCancel();
    }
}
