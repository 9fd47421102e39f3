/*
 * Shows a picker with three choices, 480P, 1080P and 4K, and on save hands the chosen index to
 * AdvancedPresenter.setHDMIOut. show inflates the layout, binds the views with ButterKnife and
 * builds the content through the Builder, then reads the current output from
 * SettingsApplication.iMiddleWareAidlInterface and highlights it. Row clicks update hdmiIndex
 * through setSelected, and that value is what the save button sends.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.RemoteException;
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
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

/**
 * @Description: Select the HDMI output resolution
 */
public class HDMIOutDialog extends BaseDialog {
    private static final String TAG = "HDMIOutDialog";
    @BindView(R.id.iv_hdmi_4k)
    ImageView ivHdmi4k;//4K
    @BindView(R.id.iv_hdmi_1080p)
    ImageView ivHdmi1080p;//1080P
    @BindView(R.id.iv_hdmi_480p)
    ImageView ivHdmi480p;//480p
    @BindView(R.id.rl_hdmi_480p)
    RelativeLayout rlHdmi480p;
    @BindView(R.id.rl_hdmi_1080p)
    RelativeLayout rlHdmi1080p;
    @BindView(R.id.rl_hdmi_4k)
    RelativeLayout rlHdmi4k;

    private View rootView;
    private Builder builder;
    private Unbinder unbinder;
    private Context mContext;
    /**
     * Shared by setSelected, the row clicks and the save button; getDefaultHDMIOut overwrites it
     * on every show, so the initial 1 never reaches the presenter.
     */
    private int hdmiIndex = 1;//0 = 480P,1 = 1080P,2 = 4K
    private AdvancedPresenter presenter;

    public HDMIOutDialog(Context context, int themeResId, AdvancedPresenter presenter) {
        super(context, themeResId);
        builder = new Builder(context);
        mContext = context;
        this.presenter = presenter;
    }

    public HDMIOutDialog(Context context, AdvancedPresenter presenter) {
        super(context);
        builder = new Builder(context);
        mContext = context;
        this.presenter = presenter;

    }

    @Override
    public void show() {
        // Inflated and bound on each show; the bound ImageViews are null until ButterKnife.bind
        // runs.
        rootView = getLayoutInflater().inflate(R.layout.dialog_set_hdmi_out, null);
        unbinder = ButterKnife.bind(this, rootView);
        builder.setContentView(rootView).setTitle(R.string.advanced_hdmi_out).setPositiveButton(R.string.common_button_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends hdmiIndex as it stands at click time: the last row chosen, or else the
                // value read in getDefaultHDMIOut.
                dialog.dismiss();
                //设置hdmi out
                presenter.setHDMIOut(hdmiIndex);
            }
        }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Must follow ButterKnife.bind, because setSelected touches the bound ImageViews.
        getDefaultHDMIOut();
        setSelected(hdmiIndex);
    }

    /**
     * get default hdmi out
     */
    private void getDefaultHDMIOut() {
        String hdmiOut = "";
        if (SettingsApplication.iMiddleWareAidlInterface != null) {
            try {
                hdmiOut = SettingsApplication.iMiddleWareAidlInterface.getHdmiOut();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Maps "0", "1" and "2" to the matching index. Anything else, including the empty string
        // left when the interface is absent or the call throws, falls back to 2.
        if ("0".equals(hdmiOut)) {
            hdmiIndex = 0;
        } else if ("1".equals(hdmiOut)) {
            hdmiIndex = 1;
        } else if ("2".equals(hdmiOut)) {
            hdmiIndex = 2;
        } else {
            hdmiIndex = 2;
        }

    }

    /**
     * Set hdmi out selected state
     *
     * @param index hdmi out index
     */
    private void setSelected(int index) {
        // Clears all three marks first so only one is highlighted. An index outside 0 to 2
        // highlights 1080P but is still stored as given: setSelected(5) shows 1080P while
        // hdmiIndex becomes 5.
        ivHdmi480p.setSelected(false);
        ivHdmi1080p.setSelected(false);
        ivHdmi4k.setSelected(false);
        if (index == 0) {
            ivHdmi480p.setSelected(true);
        } else if (index == 1) {
            ivHdmi1080p.setSelected(true);
        } else if (index == 2) {
            ivHdmi4k.setSelected(true);
        } else {
            ivHdmi1080p.setSelected(true);
        }
        hdmiIndex = index;
    }

    @OnClick({R.id.rl_hdmi_1080p, R.id.rl_hdmi_480p, R.id.rl_hdmi_4k})
    public void onViewClicked(View view) {
        // Row ids map to indices 480P = 0, 1080P = 1 and 4K = 2; the default branch falls back to
        // 1080P.
        switch (view.getId()) {
            case R.id.rl_hdmi_1080p:
                setSelected(1);
                break;
            case R.id.rl_hdmi_480p:
                setSelected(0);
                break;
            case R.id.rl_hdmi_4k:
                setSelected(2);
                break;
            default:
                setSelected(1);
                break;
        }
    }
}
