/*
 * Offers a choice between shutting down and rebooting in a dimmed, centred system-level window.
 * Both choices first close this dialog. Shut down opens a ShutingdownDialog, which runs its own
 * countdown. Reboot asks the middleware interface held by SettingsApplication to reboot, and does
 * nothing more if that interface is null.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.utils.LogUtils;

public class ShutdownOptionDialog extends Dialog {
    private LinearLayout llShutDown;
    private LinearLayout llReboot;
    private Context mContext;
    private static final String TAG = "WindowManager";
    /**
     * The latest countdown dialog opened from here. It is replaced on each shut-down tap.
     */
    private ShutingdownDialog mShutingdownDialog;


    public ShutdownOptionDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        LogUtils.d(TAG, "[step] ShutdownOptionDialog init");
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.show_shutdown_option_dialog, null);
        this.setContentView(view);
        setCanceledOnTouchOutside(true);
        llShutDown = (LinearLayout) view.findViewById(R.id.llShutDown);
        llReboot = (LinearLayout) view.findViewById(R.id.llReboot);

        llShutDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onViewClicked: llShutDown");
                dismiss();
                // Any earlier countdown dialog is closed before a new one is created, so only the
                // newest one stays referenced.
                if (mShutingdownDialog != null) {
                    mShutingdownDialog.dismiss();
                    mShutingdownDialog = null;
                }
                mShutingdownDialog = new ShutingdownDialog(mContext);
                mShutingdownDialog.show();
            }
        });

        llReboot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onViewClicked: llReboot");
                dismiss();

                try {
                    LogUtils.e(TAG, "[step] ========================= reboot ! ============================");
                    // With no middleware connection the tap only closes the dialog. A
                    // RemoteException is printed and otherwise ignored.
                    if (SettingsApplication.iMiddleWareAidlInterface != null) {
                        SettingsApplication.iMiddleWareAidlInterface.reboot();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void show() {
        // Returns early when already visible, so the window setup and super.show() run once per
        // appearance.
        if (isShowing()) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // A system window type lets the dialog appear over other apps instead of being bound to an
        // activity window.
        window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.alpha = 1.0f;
        // The 0.4 dim applies only because FLAG_DIM_BEHIND is added below.
        wl.dimAmount = 0.4f;
        window.setAttributes(wl);
        window.setGravity(Gravity.CENTER);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        super.show();
    }

    /**
     * Back simply closes the options without taking either action.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }
}
