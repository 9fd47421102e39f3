/*
 * Shows a titled dialog without buttons, holding a wait message and a circular progress bar, built
 * through the Builder. show inflates the layout, finds the text and the bar, creates the dialog,
 * hides its buttons and registers this class as the dismiss listener. It then calls
 * reFushProgress, which makes a main-looper Handler and posts one message setting the bar to 1.
 * onDismiss removes any queued messages with what 1 and drops the handler.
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
import com.talrarex.systemsetting.common.utils.LogUtils;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.common.view.weight.customview.CircleProgressBar;

/**
 * 固件下载进度框
 **/
public class UpdateProgressDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private static final String TAG = UpdateProgressDialog.class.getSimpleName();
    private TextView update_text;
    private CircleProgressBar circleProgressBar;// 圆形进度条
    private View view;
    private Context context;
    private Handler handler;
    private final int mode;
    private Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    public UpdateProgressDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
        builder = new Builder(context);
        this.context=context;
    }
    public UpdateProgressDialog(Context context, int themeResId, int mode) {
        super(context, themeResId);
        this.mode = mode;
        builder = new Builder(context);
        this.context=context;
    }

    @Override
    public void show() {
        view = LayoutInflater.from(context).inflate(R.layout.update_progress_dialog_layout, null);
        update_text = (TextView) view.findViewById(R.id.update_text);
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progress);
        update_text.setText(R.string.update_down_package_wait);
        builder.setContentView(view)
                .setTitle(R.string.update_setting_text)
                .create();
        builder.setButtonVisible(false);
        setOnDismissListener(this);
        // Called last, after the layout is inflated, because the handler writes to
        // circleProgressBar.
        reFushProgress();
    }

    /**
     * 更新下载进度
     **/
    private void reFushProgress() {
        // Bound to the main looper, so handleMessage sets the bar on the UI thread whichever
        // thread calls show. The bar takes msg.arg1 as its progress.
        handler = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int progress=msg.arg1;
                circleProgressBar.setProgress(progress);
            }
        };
        Message message = Message.obtain();
        // onDismiss removes messages with what 1, so a message still queued when the dialog is
        // dismissed is dropped.
        message.what = 1;
        message.arg1=1;
        handler.sendMessage(message);
    }

    /**
     * Reports whether the inflated view is on screen; false before show has created the view.
     */
    @Override
    public boolean isShowing() {
        return view != null && view.isShown();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LogUtils.i(TAG,"=========onDismiss====");
        // The null check covers a dismiss before show, when no handler exists yet.
        if(handler!=null){
            handler.removeMessages(1);
            handler=null;
        }
    }
}
