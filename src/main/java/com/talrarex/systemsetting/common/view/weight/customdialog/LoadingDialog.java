/*
 * Shows a modal loading indicator: a centered dialog with a dimmed background whose image view
 * plays an animated GIF loaded through Glide. Callers use only the static show and close methods,
 * and the static fields link one call to the next.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talrarex.systemsetting.R;

import java.lang.ref.WeakReference;

/**
 * A single loading spinner kept in static fields. show closes the current one and replaces the
 * references, and close dismisses the current one.
 */
public class LoadingDialog extends Dialog {


    private static LoadingDialog loadingDialog;
    private static final String TAG = "LoadingDialog";
    /**
     * loadingDialog is the strong reference to the dialog; these weak references are set alongside
     * it and cleared with it in close.
     */
    private static WeakReference<ImageView> ivLoading;
    private static WeakReference<LoadingDialog> dialog;

    public LoadingDialog(@NonNull Context context) {
        // Dialogs created without a theme get the same style that show uses.
        this(context, R.style.NoticeDialog);
    }

    public LoadingDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);

    }

    protected LoadingDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    /**
     * 显示提示框
     *
     * @param context        上下文
     * @param cancel         是否可以用（手机）返回键取消
     * @param cancelListener 对话框消失回调
     */
    public static LoadingDialog show(Context context, boolean cancel, DialogInterface.OnCancelListener cancelListener) {
        // A dialog shown earlier is closed first, so one replaces the other.
        close();
        if (dialog != null)
            dialog = null;
        dialog = new WeakReference<>(new LoadingDialog(context, R.style.NoticeDialog));
        loadingDialog = dialog.get();
        loadingDialog.setTitle("");
        loadingDialog.setContentView(R.layout.dialog_loading);
        ivLoading = new WeakReference<ImageView>((ImageView) loadingDialog.findViewById(R.id.ivLoading));
        // Source disk caching stores the undecoded GIF file, so later shows can load it from the
        // cache.
        Glide.with(context).load(R.drawable.loading).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivLoading.get());
        // With cancel false the back key cannot dismiss the dialog, so only close ends it and the
        // cancel listener never fires.
        loadingDialog.setCancelable(cancel);
        loadingDialog.setOnCancelListener(cancelListener);
        //设置dialog居中显示
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
        // Darkens what is behind the dialog on a scale from 0 (no dimming) to 1 (black).
        lp.dimAmount = 0.4f;

        loadingDialog.getWindow().setAttributes(lp);
        loadingDialog.show();

        return loadingDialog;
    }

    public static void close() {

        // If the dialog is not showing, nothing is dismissed and the fields keep their references
        // until the next show replaces them.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
            dialog = null;
            ivLoading = null;

        }
    }

}
