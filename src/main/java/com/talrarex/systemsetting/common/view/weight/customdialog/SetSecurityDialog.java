/*
 * Shows a dialog for creating or changing a four-digit numeric PIN, and picks its layout section
 * by type: TYPE_SET asks for a new PIN twice, and TYPE_MODIFY asks for the old PIN and then the
 * new one twice. The constructor builds the views in initView and then wires text watchers in
 * initListenner. Every watcher ends in reFushSetPasswordButton, which enables Save only when both
 * new-PIN fields hold four equal digits and isPinLegal is true. In modify mode isPinLegal is
 * raised only after the old PIN matches oldpassword by MD5 hash or passes the super-PIN check.
 * Save dismisses the dialog and hands the MD5 hash of the new PIN to OnClickSaveListenner, while
 * Cancel calls onCancel.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.utils.EditUtil;
import com.talrarex.systemsetting.common.utils.PasswordMD5Utils;
import com.talrarex.systemsetting.locksetting.presenter.LockPresenter;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

/**
 * Only the field group for the current type is assigned, and the other mode's EditTexts stay null,
 * so every access to them sits behind a switch on type.
 */
public class SetSecurityDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Passed as type to the constructor; any other value wires no text watchers, so Save stays
     * disabled.
     */
    public static final int TYPE_SET = 11;
    public static final int TYPE_MODIFY = 12;

    private static final String TAG = "LockPasswordDialog";
    private final LockPresenter lockPresenter;
    private final int type;
    /**
     * MD5 hash of the current PIN, compared with the hash of what is typed into the old-PIN field;
     * only read in TYPE_MODIFY.
     */
    private final String oldpassword;
    /**
     * Root of the inflated layout, created lazily by getView; initView dereferences it, so it must
     * be non-null by then.
     */
    private View view;
    private TextView dialog_title;
    private LinearLayout set_password_root;
    private LinearLayout chang_password_root;
    private LinearLayout show_item_root;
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
     * Passed to setEnabled by reFushSetPasswordButton when the two new-PIN fields match. It stays
     * true in TYPE_SET; in TYPE_MODIFY initView clears it, and only the old-PIN watcher sets it
     * back once a four-digit old PIN is accepted.
     */
    private boolean isPinLegal = true;

    private SetSecurityDialog.OnClickSaveListenner onClickSaveListenner;

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public SetSecurityDialog setOnClickSaveListenner(SetSecurityDialog .OnClickSaveListenner onClickSaveListenner) {
        this.onClickSaveListenner = onClickSaveListenner;
        return this;
    }

    @Override
    public Dialog setDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        return super.setDismissListener(onDismissListener);
    }

    /**
     * initView must run before initListenner, because the listeners are attached to views and
     * EditTexts that initView looks up; in the other order those fields would still be null.
     */
    public SetSecurityDialog(@NonNull Context context, LockPresenter lockPresenter, int type, String oldpassword) {
        super(context);
        this.lockPresenter = lockPresenter;
        this.type = type;
        this.oldpassword = oldpassword;
        initView();
        initListenner();
    }

    // Accepts at most four digits in total
    private InputFilter[] inputFilters = {new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The new length is the inserted count plus the old length minus the replaced span.
            // For example, typing "345" after "12" gives 3 + 2 - 0 = 5, so the whole insert is
            // dropped, while replacing all of "1234" with "9" gives 1 + 4 - 4 = 1 and passes.
            if (end - start + dest.length() - (dend - dstart) > 4) {
                return "";
            } else {
                // A single non-digit anywhere in the inserted text rejects the whole insert, so
                // pasting "12a" adds nothing.
                for (int i = start; i < end; i++) {
                    if (!Character.isDigit(source.charAt(i))) {
                        return "";
                    }
                }
                // Null tells the framework to keep the inserted text unchanged.
                return null;
            }
        }
    }};

    private void initListenner() {
        show_item_root.setOnClickListener(this);
        no_btn.setOnClickListener(this);
        ok_btn.setOnClickListener(this);

        switch (type) {
            case SetSecurityDialog.TYPE_SET:
                // A change in either field rechecks both, so Save reacts to whichever one is
                // edited last.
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
            case SetSecurityDialog.TYPE_MODIFY:
                changepassword_edt1.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Every edit first clears isPinLegal, so an old PIN accepted earlier stops
                        // counting as soon as it is changed.
                        String string = editable.toString();
                        isPinLegal = false;
                        if (string.length() == 4) {
                            // The filter guarantees four digits here, so parseInt cannot fail, but
                            // leading zeros are lost for the super-PIN check ("0042" is passed as
                            // 42). Either a hash match with oldpassword or a super-PIN match
                            // accepts the entry.
                            if(!PasswordMD5Utils.stringMD5(string).equals(oldpassword) && !PlatformManager.getInstance().isMatchSuperPin(Integer.parseInt(string))) {
                                ok_btn.setEnabled(false);
                                changepassword_error_tv.setVisibility(View.VISIBLE);
                            }else {
                                // On acceptance the new-PIN pair is rechecked at once, so Save
                                // turns on immediately if those fields are already filled and
                                // equal.
                                isPinLegal = true;
                                changepassword_error_tv.setVisibility(View.INVISIBLE);
                                reFushSetPasswordButton(changepassword_edt2, changepassword_edt3);
                            }
                        } else {
                            // With fewer than four digits the entry is incomplete, so Save stays
                            // off and the wrong-PIN message is hidden rather than shown.
                            ok_btn.setEnabled(false);
                            changepassword_error_tv.setVisibility(View.INVISIBLE);
                        }
                    }
                }));
                changepassword_edt2.addTextChangedListener(new MyTextWatcher().setTextChangedListenner(new MyTextWatcher.TextChangedListenner() {
                    @Override
                    public void afterTextChanged(Editable editable) {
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
            default:
                break;
        }
    }


    /**
     * The parameters shadow the set-mode fields; in modify mode they receive the new and confirm
     * fields. error_tv comes from the root layout and is shared by both modes. It shows only for
     * two complete but different entries: "1234"/"1235" shows it, while "1234"/"123" just keeps
     * Save off.
     */
    private void reFushSetPasswordButton(EditText setpassword_edt1, EditText setpassword_edt2) {
        String string1 = setpassword_edt1.getText().toString();
        int length1 = string1.length();
        String string2 = setpassword_edt2.getText().toString();
        if (string2.length() == length1 && length1 == 4) {
            if (string1.equals(string2)) {
                ok_btn.setEnabled(isPinLegal);
                error_tv.setVisibility(View.INVISIBLE);
            } else {
                ok_btn.setEnabled(false);
                error_tv.setVisibility(View.VISIBLE);
            }
        } else {
            ok_btn.setEnabled(false);
            error_tv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Resets the shared controls to a hidden error, an unselected show box and a disabled Save. It
     * then labels the rows of the section for type and hides the other section. Each input row
     * reuses the same child ids, so lookups search the row's own view rather than the root.
     */
    private void initView() {
        dialog_title = view.findViewById(R.id.dialog_title);

        set_password_root = view.findViewById(R.id.set_password_root);
        chang_password_root = view.findViewById(R.id.chang_password_root);
        show_item_root = view.findViewById(R.id.show_item_root);
        box_iv = view.findViewById(R.id.box_iv);
        error_tv = view.findViewById(R.id.error_tv);
        no_btn = view.findViewById(R.id.no_btn);
        ok_btn = view.findViewById(R.id.ok_btn);
        ok_btn.setText(R.string.common_button_save);
        no_btn.setText(R.string.common_button_cancle);

        box_iv.setSelected(false);
        error_tv.setVisibility(View.INVISIBLE);
        // Save starts disabled; only reFushSetPasswordButton turns it on.
        ok_btn.setEnabled(false);


        switch (type) {
            case TYPE_SET: {
                dialog_title.setText(R.string.dialog_password_title);

                set_password_root.setVisibility(View.VISIBLE);
                chang_password_root.setVisibility(View.GONE);

                View set_password_1 = view.findViewById(R.id.set_password_1);
                TextView dialog_item_i_name = set_password_1.findViewById(R.id.dialog_item_i_tv);
                dialog_item_i_name.setText(R.string.dialog_password_str);
                TextView dialog_item_i_error = set_password_1.findViewById(R.id.dialog_item_i_error_tv);
                dialog_item_i_error.setText(R.string.dialog_password_error_str_1);
                dialog_item_i_error.setVisibility(View.VISIBLE);

                setpassword_edt1 = set_password_1.findViewById(R.id.dialog_item_i_edt);
                setpassword_edt1.setFilters(inputFilters);
                // false matches the unselected box_iv, so the fields and the toggle start in step.
                EditUtil.restorePasswordIconVisibility(setpassword_edt1,false,EditorInfo.TYPE_CLASS_NUMBER);

                View set_password_2 = view.findViewById(R.id.set_password_2);
                TextView dialog_item_i_name_2 = set_password_2.findViewById(R.id.dialog_item_i_tv);
                dialog_item_i_name_2.setText(R.string.dialog_confirmpassword_str);
                TextView dialog_item_i_error_2 = set_password_2.findViewById(R.id.dialog_item_i_error_tv);
                dialog_item_i_error_2.setVisibility(View.INVISIBLE);

                setpassword_edt2 = set_password_2.findViewById(R.id.dialog_item_i_edt);
                setpassword_edt2.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(setpassword_edt2,false,EditorInfo.TYPE_CLASS_NUMBER);
            }
            break;
            case TYPE_MODIFY:
                // Cleared so Save cannot turn on until the old PIN is verified.
                isPinLegal = false;
                dialog_title.setText(R.string.dialog_change_password_str);

                chang_password_root.setVisibility(View.VISIBLE);
                set_password_root.setVisibility(View.GONE);

                View chang_password_1 = view.findViewById(R.id.chang_password_1);
                TextView dialog_item_i_name = chang_password_1.findViewById(R.id.dialog_item_i_tv);
                dialog_item_i_name.setText(R.string.dialog_input_old_password_str);
                // Kept as a field because the old-PIN watcher toggles its visibility.
                changepassword_error_tv = chang_password_1.findViewById(R.id.dialog_item_i_error_tv);
                changepassword_error_tv.setText(R.string.dialog_password_error_str_3);
                changepassword_error_tv.setTextColor(Color.RED);
                changepassword_error_tv.setVisibility(View.INVISIBLE);

                changepassword_edt1 = chang_password_1.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt1.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt1,false,EditorInfo.TYPE_CLASS_NUMBER);

                View chang_password_2 = view.findViewById(R.id.chang_password_2);
                TextView dialog_item_i_name_2 = chang_password_2.findViewById(R.id.dialog_item_i_tv);
                dialog_item_i_name_2.setText(R.string.dialog_input_new_password_str);
                TextView dialog_item_i_error = chang_password_2.findViewById(R.id.dialog_item_i_error_tv);
                dialog_item_i_error.setText(R.string.dialog_password_error_str_1);
                dialog_item_i_error.setVisibility(View.VISIBLE);
                changepassword_edt2 = chang_password_2.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt2.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt2,false,EditorInfo.TYPE_CLASS_NUMBER);

                View chang_password_3 = view.findViewById(R.id.chang_password_3);
                TextView dialog_item_i_name_3 = chang_password_3.findViewById(R.id.dialog_item_i_tv);
                dialog_item_i_name_3.setText(R.string.dialog_confirm_new_password_str);
                TextView dialog_item_i_error_3 = chang_password_3.findViewById(R.id.dialog_item_i_error_tv);
                dialog_item_i_error_3.setVisibility(View.INVISIBLE);
                changepassword_edt3 = chang_password_3.findViewById(R.id.dialog_item_i_edt);
                changepassword_edt3.setFilters(inputFilters);
                EditUtil.restorePasswordIconVisibility(changepassword_edt3,false,EditorInfo.TYPE_CLASS_NUMBER);
                break;
            default:
                break;
        }
    }

    @Override
    protected View getView() {
        // Inflated once and cached, so later calls return the same tree that initView searched.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.lock_password_dialog_layout, null);
        }
        return view;
    }

    @Override
    protected int getDialogStyleId() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.show_item_root: {
                // box_iv's selected state records the current show/hide choice: each field is
                // switched to the opposite of it, and then the box is flipped to match.
                boolean isSelected = box_iv.isSelected();
                switch (type) {
                    case TYPE_SET:
                        EditUtil.restorePasswordIconVisibility(setpassword_edt1, !isSelected, EditorInfo.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(setpassword_edt2, !isSelected, EditorInfo.TYPE_CLASS_NUMBER);
                        break;
                    case TYPE_MODIFY:
                        EditUtil.restorePasswordIconVisibility(changepassword_edt1, !isSelected, EditorInfo.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(changepassword_edt2, !isSelected, EditorInfo.TYPE_CLASS_NUMBER);
                        EditUtil.restorePasswordIconVisibility(changepassword_edt3, !isSelected, EditorInfo.TYPE_CLASS_NUMBER);
                        break;
                    default:
                        break;
                }
                box_iv.setSelected(!isSelected);
                break;
            }
            case R.id.ok_btn: {
                // Dismisses before notifying. The confirm field equals the other new-PIN field
                // because Save is only enabled when they match, so the listener receives its MD5
                // hash and never the plain digits.
                dismiss();
                if (onClickSaveListenner != null) {
                    switch (type) {
                        case TYPE_SET:
                            onClickSaveListenner.onSave(PasswordMD5Utils.stringMD5(setpassword_edt2.getText().toString()));
                            break;
                        case TYPE_MODIFY:
                            onClickSaveListenner.onSave(PasswordMD5Utils.stringMD5(changepassword_edt3.getText().toString()));
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            // Cancel also dismisses first and then reports onCancel.
            case R.id.no_btn:
                dismiss();
                if (onClickSaveListenner != null) {
                    onClickSaveListenner.onCancel();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Receives the dialog's outcome; onSave's input is the hashed new PIN, not the typed digits.
     */
    public interface OnClickSaveListenner {

        void onSave(String input);

        void onCancel();
    }
}
