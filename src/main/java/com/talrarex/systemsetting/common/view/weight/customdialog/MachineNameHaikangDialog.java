/*
 * Lets the user edit the machine name and passes a valid name to AboutPresenter. show() inflates
 * the layout and binds etMachineName and tvWarming with ButterKnife. It fills the field with
 * persist.sys.username read through the middleware AIDL interface, and shows PlatformManager's
 * machine name as the hint. EditChangedListener keeps isLegalInput and the warning text in step
 * with the typed text. Save works only while isLegalInput is true.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.aboutsetting.presenter.AboutPresenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

public class MachineNameHaikangDialog extends BaseDialog {
    private static final String TAG = "MachineNameHaikangDialog";
    private final Builder builder;
    private View rootView;
    private AboutPresenter aboutPresenter;
    /**
     * Starts true because the watcher is added only after the field is filled; after that, only
     * EditChangedListener changes it.
     */
    private boolean isLegalInput = true;
    @BindView(R.id.etMachineName)
    EditText etMachineName;
    @BindView(R.id.tvWarming)
    TextView tvWarming;
    private Context mContext;

    public MachineNameHaikangDialog(Context context, AboutPresenter mAboutPresenter) {
        super(context);
        this.builder = new BaseDialog.Builder(context);
        mContext = context;
        aboutPresenter = mAboutPresenter;
    }

    public void show(){
        rootView = getLayoutInflater().inflate(R.layout.layout_set_machine_name_haikang, null);
        ButterKnife.bind(this, rootView);
        // With illegal input, save logs and returns, so the dialog stays open.
        builder.setContentView(rootView).setTitle(R.string.about_machine_name_title).setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(!isLegalInput){
                    LogUtils.e(TAG, "current machine name isn't legal!");
                    return;
                }
                dialog.dismiss();
                aboutPresenter.setMachineName(etMachineName.getText().toString());
            }
        }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();

        etMachineName.setHint(PlatformManager.getInstance().getMachineName());
        // setText runs before the watcher is added, so the prefilled text, even if empty, does not
        // change isLegalInput.
        etMachineName.setText(getDefaultMachineName());
        // Selecting the whole prefilled name lets the first keystroke replace it.
        etMachineName.selectAll();
        etMachineName.addTextChangedListener(new EditChangedListener());
    }

    /**
     * Asks the middleware for persist.sys.username, with the platform name as the default. Returns
     * "" if the service is not connected, if the call throws RemoteException, or if it returns
     * null.
     */
    private String getDefaultMachineName() {
        String machineName = "";
        try {
            if(SettingsApplication.iMiddleWareAidlInterface != null){
              machineName =   SettingsApplication.iMiddleWareAidlInterface.getSystemValue("persist.sys.username", PlatformManager.getInstance().getMachineName());
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return machineName == null ? "" :machineName;
    }


    /**
     * Two-step check on each edit. onTextChanged sets the empty-name state, then afterTextChanged
     * can override it with the too-long state. Example: 51 characters makes onTextChanged set
     * isLegalInput true and hide the warning, then afterTextChanged sets it false and shows the
     * length warning.
     */
    class EditChangedListener implements TextWatcher {
        /**
         * Compared against String.length(), which counts UTF-16 chars.
         */
        private final int charMaxNum = 50;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(TextUtils.isEmpty(s)){
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.empty_name));
            } else {
                isLegalInput = true;
                tvWarming.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length() > charMaxNum){
                isLegalInput = false;
                tvWarming.setVisibility(View.VISIBLE);
                tvWarming.setText(mContext.getResources().getString(R.string.common_max_number));
            }
        }

    }

}
