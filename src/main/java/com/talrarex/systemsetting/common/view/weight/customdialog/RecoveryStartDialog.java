/*
 * Asks the user to confirm a restore before it starts, showing a warning text for the chosen mode.
 * Continue tells RecoveryPresenter to begin the matching restore, recovAlling for
 * RECOVERY_MODE_ALL or recovInitialing for RECOVERY_MODE_INITIAL, and then dismisses; Cancel only
 * dismisses. The dialog is assembled through a BaseDialog.Builder made from the same context.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.recoverysetting.presenter.RecoveryPresenter;

/**
 * 恢复前请注意
 */
public class RecoveryStartDialog extends BaseDialog {
    private static final String TAG = "RecoveryStartDialog";
    /**
     * Same values as the mode constants in the progress and reboot dialogs.
     */
    public static final int RECOVERY_MODE_ALL = 112;
    public static final int RECOVERY_MODE_INITIAL = 113;
    private BaseDialog.Builder builder;
    private View view;
    private TextView recovery_text;
    private final int mode;
    private final RecoveryPresenter recoveryPresenter;
    private final Context context;

    public Builder getBuilder() {
        return builder;
    }

    public RecoveryStartDialog(Context context, RecoveryPresenter recoveryPresenter, int mode) {
        super(context);
        this.mode = mode;
        this.recoveryPresenter = recoveryPresenter;
        this.builder = new Builder(context);
        this.context = context;
    }

    /**
     * Argument order here is context, presenter, themeResId, mode, unlike RecoveryProgressDialog
     * and RecoveryRebootDialog, which take themeResId before the presenter; themeResId and mode
     * are both int, so swapping them still compiles.
     */
    public RecoveryStartDialog(Context context, RecoveryPresenter recoveryPresenter, int themeResId, int mode) {
        super(context, themeResId);
        this.mode = mode;
        this.recoveryPresenter = recoveryPresenter;
        this.builder = new Builder(context);
        this.context = context;
    }

    public void show() {
        // A new content view is inflated on each call.
        view = LayoutInflater.from(context).inflate(R.layout.recovery_start_dialog_layout, null);
        recovery_text = view.findViewById(R.id.recovery_text);
        switch (mode) {
            case RECOVERY_MODE_ALL:
                recovery_text.setText(R.string.restore_all_attention_text);
                break;
            case RECOVERY_MODE_INITIAL:
                recovery_text.setText(R.string.restore_initial_attention_text);
                break;
            default:
                break;
        }
        builder.setContentView(view)
                .setTitle(mode == RECOVERY_MODE_ALL ? R.string.restore_all_str : R.string.restore_initial_str)
                .setPositiveButton(R.string.dialog_restore_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With a null presenter or an unknown mode, Continue just dismisses
                        // without starting a restore.
                        if (recoveryPresenter != null) {
                            switch (mode) {
                                case RECOVERY_MODE_ALL:
                                    recoveryPresenter.recovAlling();
                                    break;
                                case RECOVERY_MODE_INITIAL:
                                    recoveryPresenter.recovInitialing();
                                    break;
                                default:
                                    break;
                            }
                        }
                        // Dismisses after the presenter call returns, whichever mode ran.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

}
