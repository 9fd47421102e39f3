/*
 * Shows a circular progress count from 1 to 100 while a restore runs, then hands over to
 * RecoveryRebootDialog for the chosen mode. show starts the restore step through AdvancedFragment,
 * a data restore for RECOVERY_MODE_ALL or an HDMI output reset for RECOVERY_MODE_INITIAL, builds
 * the dialog and starts a main-looper Handler that advances the bar one step every 10 ms. The
 * restore callback and the tick loop share clearAdvancedFinish, clearProgressFinish and
 * clearSuccessful, which decide whether the count waits at 80 or reaches 100 and opens the reboot
 * dialog. A failed restore dismisses the dialog, and dismissal stops the ticks.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.advancedsetting.view.AdvancedFragment;
import com.talrarex.systemsetting.advancedsetting.view.IAdvancedRecoveryListener;
import com.talrarex.systemsetting.advancedsetting.view.IResetHdmiOutListener;
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customview.CircleProgressBar;
import com.talrarex.systemsetting.recoverysetting.presenter.RecoveryPresenter;

/**
 * 恢复中
 */
public class RecoveryProgressDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private static final String TAG = "RecoveryProgressDialog";
    /**
     * Same values as the mode constants in RecoveryRebootDialog and RecoveryStartDialog, and
     * passed on to RecoveryRebootDialog unchanged.
     */
    public static final int RECOVERY_MODE_ALL = 112;
    public static final int RECOVERY_MODE_INITIAL = 113;
    private BaseDialog.Builder builder;
    private View view;
    private TextView recovery_text;
    private CircleProgressBar circleProgressBar;
    private final RecoveryPresenter recoveryPresenter;
    private final int mode;
    private final Context context;
    /**
     * Holds the last result reported by the restore callback; RECOVERY_MODE_ALL opens the reboot
     * dialog from the stop branch only when this is true.
     */
    private boolean clearAdvancedFinish = false;
    /**
     * Set when a RECOVERY_MODE_ALL tick enters the stop branch, marking that the bar has gone as
     * far as it can without a recorded success.
     */
    private boolean clearProgressFinish = false;
    /**
     * Set once the restore reports success; RECOVERY_MODE_INITIAL sets it up front. It is cleared
     * when the count reaches 100, which lets the tick at 100 open the reboot dialog.
     */
    private boolean clearSuccessful = false;
    /**
     * Created in reFushProgress and cleared in onDismiss; the restore callbacks check it for null
     * so a result arriving after dismissal sends no tick.
     */
    private Handler handler;

    public RecoveryProgressDialog(Context context, int themeResId, RecoveryPresenter presenter, int mode) {
        super(context, themeResId);
        this.recoveryPresenter = presenter;
        this.mode = mode;
        this.builder = new Builder(context);
        this.context = context;
    }

    public RecoveryProgressDialog(Context context, RecoveryPresenter presenter, int mode) {
        super(context);
        this.recoveryPresenter = presenter;
        this.mode = mode;
        this.builder = new Builder(context);
        this.context = context;
    }

    public Builder getBuilder() {
        return builder;
    }

    /**
     * Starts the restore before the tick loop, so a result can arrive at any count; the callback
     * handles both a result before 80 and one after the bar has stopped there.
     */
    public void show() {
        view = LayoutInflater.from(context).inflate(R.layout.recovery_progress_dialog_layout, null);
        recovery_text = view.findViewById(R.id.recovery_text);
        circleProgressBar = view.findViewById(R.id.progress);
        switch (mode) {
            case RECOVERY_MODE_ALL:
                recovery_text.setText(R.string.restore_all_ing);
                AdvancedFragment.dataRecovery(new IAdvancedRecoveryListener() {
                    @Override
                    public void onRecovery(boolean success) {
                        clearAdvancedFinish = success;
                        if (clearAdvancedFinish) {
                            clearSuccessful = true;
                            if (recoveryPresenter != null && handler != null && circleProgressBar != null) {
                                // In RECOVERY_MODE_ALL the tick loop waits at 80 until the restore
                                // finishes. This restarts it at 81 so it runs on to 100. If success
                                // arrives before 80, the flag alone lets the count pass 80.
                                if (circleProgressBar.getCurrentValue() == 80) {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.arg1 = 81;
                                    handler.removeMessages(1);
                                    handler.sendMessage(message);
                                }
                            }
                        } else {
                            // A failed data restore dismisses this dialog without opening the
                            // reboot dialog.
                            dismiss();
                        }
                    }
                });
                break;
            case RECOVERY_MODE_INITIAL:
                // Set before the reset even starts, so RECOVERY_MODE_INITIAL never waits at 80 and
                // the count runs on to 100 whenever the reset finishes.
                clearSuccessful = true;
                recovery_text.setText(R.string.restore_initial_ing);
                AdvancedFragment.resetHdmiOut(new IResetHdmiOutListener() {
                    @Override
                    public void onReset(boolean success) {
                        clearAdvancedFinish = success;
                        if (clearAdvancedFinish) {
                            clearSuccessful = true;
                            if (recoveryPresenter != null && handler != null && circleProgressBar != null) {
                                // Same restart at 81 as in the data restore callback above.
                                if (circleProgressBar.getCurrentValue() == 80) {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    message.arg1 = 81;
                                    handler.removeMessages(1);
                                    handler.sendMessage(message);
                                }
                            }
                        } else {
                            dismiss();
                        }
                    }
                });
                break;
            default:
                break;
        }
        builder.setContentView(view)
                .setTitle(mode == RECOVERY_MODE_ALL ? R.string.restore_all_str : R.string.restore_initial_str)
                .create();
        builder.setButtonVisible(false);
        // Registers onDismiss, which stops the tick loop.
        setOnDismissListener(this);
        reFushProgress();
    }

    private void reFushProgress() {
        // Ticks run on the main looper, so setProgress and the dialog calls inside happen on the
        // UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 carries the count to display; every tick uses what 1, so removeMessages(1)
                // clears any pending tick.
                int monitor = msg.arg1;
                circleProgressBar.setProgress(monitor);
                // At 80 or above with no success recorded, RECOVERY_MODE_ALL moves on only if the
                // restore already finished. Otherwise no tick is sent and the bar waits at 80. A
                // dialog that is no longer shown also stops the loop here.
                if (monitor >= 80 && !clearSuccessful) {
                    if (recoveryPresenter != null && isShowing()) {
                        switch (mode) {
                            case RECOVERY_MODE_ALL:
                                clearProgressFinish = true;
                                if (clearProgressFinish && clearAdvancedFinish) {
                                    // Both flags true means the bar has stopped and the data
                                    // restore succeeded, so the builder's dialog closes and the
                                    // reboot dialog starts the settings restore.
                                    builder.dismiss();
                                    new RecoveryRebootDialog(context, recoveryPresenter, RECOVERY_MODE_ALL).show();
                                }
                                break;
                            case RECOVERY_MODE_INITIAL:
                                // RECOVERY_MODE_INITIAL gets here only on the tick at 100, since
                                // clearSuccessful was true from the start; the reboot dialog then
                                // runs the factory restore.
                                builder.dismiss();
                                new RecoveryRebootDialog(context, recoveryPresenter, RECOVERY_MODE_INITIAL).show();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    Message message = Message.obtain();
                    message.what = 1;
                    message.arg1 = monitor + 1;
                    // Trace for a successful run: ticks 1 to 99 pass while clearSuccessful is
                    // true; scheduling 100 clears it, so the tick at 100 takes the stop branch
                    // above.
                    if (message.arg1 == 100) {
                        clearSuccessful = false;
                    }
                    // Removing first keeps at most one pending tick, so a restart at 81 from a
                    // restore callback replaces the normal tick instead of running beside it.
                    handler.removeMessages(1);
                    // At 10 ms per step the full count from 1 to 100 takes about a second plus
                    // message overhead.
                    handler.sendMessageDelayed(message, 10);
                }
            }
        };
        // The first tick shows 1 immediately; each later tick is scheduled by handleMessage.
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = 1;
        handler.sendMessage(message);
    }

    /**
     * True only after show has inflated the view and while that view is attached and visible; the
     * tick loop uses it to stop once the dialog is gone.
     */
    public boolean isShowing() {
        return view != null && view.isShown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i(TAG,"=========onDismiss====");
        // Drops pending ticks and the handler reference, which the restore callbacks check before
        // sending a restart.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
    }

}
