/*
 * Lists every installed input method in a dialog and saves the one the user picks. show inflates
 * the layout, binds the list view and builds the dialog through the builder; it then loads the
 * stored choice from preferences and fills the list from the system. Tapping a row marks it
 * selected and records its id and name. Save dismisses the dialog, hands that pair to the
 * presenter and writes it back to preferences, while Cancel only dismisses. The initial check mark
 * follows the system's current default input method, which can differ from the stored choice.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.presenter.AdvancedPresenter;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.bean.InputMethodBean;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.adapter.InputMethodAdapter;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.util.ArrayList;
import java.util.List;

public class InputMethodDialog extends BaseDialog {
    private Context mContext;
    private Builder builder;
    private static final String TAG = "InputMethodDialog";
    private View rootView;
    private AdvancedPresenter presenter;
    @BindView(R.id.rv_inputmethod)
    RecyclerView rvInputmethod;
    private InputMethodAdapter mAdapter;
    /**
     * Rebuilt from mList on each initData call, so positions match mList, which the click handler
     * relies on.
     */
    private List<InputMethodBean> mDatas = new ArrayList<>();
    private List<InputMethodInfo> mList = new ArrayList<InputMethodInfo>(); //当前系统内全部输入法
    /**
     * Hold the stored values from initSP until a row is tapped, so Save without a tap passes and
     * stores the same pair again.
     */
    private String currentInputMethodId;
    private String currentInputMethodName;

    public InputMethodDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
    }

    public InputMethodDialog(Context mContext, AdvancedPresenter presenter) {
        super(mContext);
        this.builder = new Builder(mContext);
        this.mContext = mContext;
        this.presenter = presenter;
    }

    @Override
    public void show() {
        // Inflating and binding happen on every show, so rvInputmethod always points at the newly
        // inflated list.
        rootView = getLayoutInflater().
                inflate(R.layout.dialog_set_inputmethod, null);
        ButterKnife.bind(this, rootView);
        builder.setContentView(rootView)
                .setTitle(R.string.advanced_set_inputmethod)
                .setPositiveButton(R.string.common_button_save, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Passes the last tapped row's id and name, or the stored values if no row
                        // was tapped.
                        presenter.setInputMethod(currentInputMethodId, currentInputMethodName);
                        updateSP();
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // initSP must run before any row can be tapped, because a tap overwrites the values it
        // loads.
        initSP();
        initData();
    }

    private void updateSP() {
        // Uses the same keys that initSP reads, so the next show starts from this choice.
        SPUtil.put(SettingsApplication.mContext, "inputmethodIndex", currentInputMethodId);
        SPUtil.put(SettingsApplication.mContext, "inputmethodName", currentInputMethodName);
    }

    private void initSP() {
        // Falls back to the platform's default input method id when nothing is stored; the name
        // falls back to an empty string.
        currentInputMethodId = (String) SPUtil.get(SettingsApplication.mContext, "inputmethodIndex", PlatformManager.getInstance().getDefaultInputMethod());
        currentInputMethodName = (String) SPUtil.get(SettingsApplication.mContext, "inputmethodName", "");

    }

    private void initData() {
        // Secure setting holding the id of the input method the system is using now; each
        // installed id is compared to it to choose the initially selected row.
        String defaultVal = Settings.Secure.getString(mContext.getContentResolver(), "default_input_method");
        mList = ((InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE)).getInputMethodList();
        // Cleared first so a repeated show does not append the same entries twice.
        mDatas.clear();
        for (int i = 0; i < mList.size(); i++) {
            InputMethodBean inputMethodBean = new InputMethodBean();
            String id = mList.get(i).getId();
            if (defaultVal.equals(id)) {
                inputMethodBean.setSelected(true);
            } else {
                inputMethodBean.setSelected(false);
            }
            inputMethodBean.setInputMethodId(id);
            // The display name is the label the package manager resolves for the input method.
            inputMethodBean.setInputMethodName(mList.get(i).loadLabel(mContext.getPackageManager()).toString());
            mDatas.add(inputMethodBean);
        }

        // 初始化recycler
        rvInputmethod.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new InputMethodAdapter(mContext, mDatas);
        rvInputmethod.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new InputMethodAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int inputNo) {
                // Selects the tapped position and deselects every other, leaving one row selected;
                // tapping position 2 of 4 sets row 2 true and rows 0, 1 and 3 false.
                for (int j = 0; j < mList.size(); j++) {
                    InputMethodBean inputMethodBean = mDatas.get(inputNo);
                    if (inputNo == j) {
                        inputMethodBean.setSelected(true);
                        currentInputMethodId = inputMethodBean.getInputMethodId();
                        currentInputMethodName = inputMethodBean.getInputMethodName();
                    } else {
                        mDatas.get(j).setSelected(false);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
