/*
 * Shows a dialog for entering a custom server address, prefilled from the content provider, and
 * checks each edit before it can be saved. show() inflates and binds the layout, builds the
 * dialog, then fills and selects the text and attaches the checker. The inner TextWatcher keeps
 * isLegalInput and the warning text in step with the input, rejecting text that is empty, contains
 * a space, is not a web URL or is over 50 characters. The save button passes the trimmed text to
 * the presenter only while that flag is true.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomServerDialog extends BaseDialog {
    private static final String TAG = "LanguageDialog";

    @BindView(R.id.etCustomServer)
    EditText etCustomServer;
    @BindView(R.id.tvWarming)
    TextView tvWarming;

    private View rootView;
    private Context mContext;
    private AdvancedPresenter presenter;
    private Builder builder;
    private int languageIndex = 0;
    /**
     * Starts true, so the prefilled address counts as legal until the first edit runs the checks.
     */
    private boolean isLegalInput = true;

    public CustomServerDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    public CustomServerDialog(Context context, AdvancedPresenter presenter){
        super(context);
        builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    @Override
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.layout_set_custom_server, null);
        ButterKnife.bind(this,rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_ota_server_custom_title)
                .setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Illegal input returns before both the dismiss and the presenter call.
                        if (!isLegalInput){
                            LogUtils.e(TAG,"current custom server isn't legal!");
                            return;
                        }
                        dialog.dismiss();
                        presenter.setCustomServer(etCustomServer.getText().toString().trim());
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // The default is set before the watcher is added, so filling it in runs no checks;
        // selectAll lets the first keystroke replace the whole address.
        etCustomServer.setText(getDefaultCustomServer());
        etCustomServer.selectAll();
        etCustomServer.addTextChangedListener(new EditChangedListener());
    }


    /**
     * Turns a null from the provider into an empty string so setText always gets text.
     */
    private String getDefaultCustomServer(){
        String serverName = ContentProviderImpl.getOTAServerCustomAddress(mContext);
        if (serverName != null){
            return serverName;
        }else {
            return "";
        }
    }


    /**
     * EditText改变监听
     */
    class EditChangedListener implements TextWatcher {
        /**
         * Longest accepted length, checked in afterTextChanged.
         */
        private final int charMaxNum = 50;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks run in the order empty, space, URL; each failure clears the flag and shows
            // its own message, and only a full URL match clears the warning, e.g. "example.com"
            // passes while "a b" stops at the space check.
            if (TextUtils.isEmpty(s)){
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.empty_address));
                return;
            }else {
                if (s.toString().contains(" ")){
                    isLegalInput = false;
                    tvWarming.setVisibility(View.VISIBLE);
                    tvWarming.setText(mContext.getResources().getString(R.string.name_contain_spaces));
                    return;
                }
                Pattern pattern = Patterns.WEB_URL;
                // matches() needs the whole text to be a URL, not merely to contain one.
                Matcher m = pattern.matcher(s.toString());
                if (!m.matches()){//不是合法的网址
                    isLegalInput = false;
                    tvWarming.setVisibility(View.VISIBLE);
                    tvWarming.setText(mContext.getResources().getString(R.string.server_address_error));
                }else {
                    isLegalInput = true;
                    tvWarming.setVisibility(View.GONE);
                }
            }

        }

        //超过最大长度时提示
        @Override
        public void afterTextChanged(Editable s) {
            // Runs after onTextChanged for the same edit, so a 51-character text that passed the
            // URL check still ends illegal with the length message; at 50 or fewer the earlier
            // result stands.
            if (s.toString().length() > charMaxNum){
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.name_is_too_long));
            }
        }
    }
}
