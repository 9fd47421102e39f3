/*
 * Shows the final restore stage, a loading GIF and a mode-specific message in a dialog without
 * buttons, and starts the actual restore through RecoveryPresenter. RECOVERY_MODE_ALL calls
 * restoreSettings and RECOVERY_MODE_INITIAL calls restoreFactory; RecoveryProgressDialog opens
 * this dialog once its count completes.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.recoverysetting.presenter.RecoveryPresenter;

/**
 * 恢复重启
 */
public class RecoveryRebootDialog extends BaseDialog {
    private static final String TAG = "RecoveryRebootDialog";
    /**
     * Same values as the mode constants of RecoveryProgressDialog, which passes them in here.
     */
    public static final int RECOVERY_MODE_ALL = 112;
    public static final int RECOVERY_MODE_INITIAL = 113;
    private BaseDialog.Builder builder;
    private View view;
    private TextView recovery_text;
    private final RecoveryPresenter recoveryPresenter;
    private final int mode;
    private ImageView reboot;
    private final Context context;

    public Builder getBuilder() {
        return builder;
    }

    public RecoveryRebootDialog(Context context, RecoveryPresenter recoveryPresenter, int mode) {
        super(context);
        this.recoveryPresenter = recoveryPresenter;
        this.mode = mode;
        this.builder = new Builder(context);
        this.context = context;
    }

    public RecoveryRebootDialog(Context context, int themeResId, RecoveryPresenter recoveryPresenter, int mode) {
        super(context, themeResId);
        this.recoveryPresenter = recoveryPresenter;
        this.mode = mode;
        this.builder = new Builder(context);
        this.context = context;
    }

    public void show() {
        view = LayoutInflater.from(context).inflate(R.layout.recovery_reboot_dialog_layout, null);
        recovery_text = view.findViewById(R.id.recovery_text);
        reboot = view.findViewById(R.id.reboot);
        // asGif loads the drawable as an animated GIF, and DiskCacheStrategy.SOURCE caches the
        // source data on disk.
        Glide.with(context).load(R.drawable.loading).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(reboot);
        switch (mode) {
            case RECOVERY_MODE_ALL:
                recovery_text.setText(R.string.restore_all_reboot);
                break;
            case RECOVERY_MODE_INITIAL:
                recovery_text.setText(R.string.restore_initial_reboot);
                break;
            default:
                break;
        }
        builder.setContentView(view)
                .setTitle(mode == RECOVERY_MODE_ALL ? R.string.restore_all_str : R.string.restore_initial_str)
                .setButtonVisible(false)
                .create();
        // The restore starts only after the dialog is built; recoveryPresenter must be non-null
        // for either known mode, and any other mode starts nothing.
        if (mode == RECOVERY_MODE_ALL) {
            recoveryPresenter.restoreSettings();
        } else if (mode == RECOVERY_MODE_INITIAL) {
            recoveryPresenter.restoreFactory();
        }

    }

    /**
     * False before show(), since view is assigned there.
     */
    public boolean isShowing() {
        return view != null && view.isShown();
    }
}
