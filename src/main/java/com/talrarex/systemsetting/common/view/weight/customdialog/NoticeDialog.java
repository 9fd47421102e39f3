/*
 * Shows a tips dialog whose content is the dialog_notice layout and whose single middle button
 * dismisses it; touching outside also cancels it. The dialog is assembled through a
 * BaseDialog.Builder made from the same context.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;

public class NoticeDialog extends BaseDialog {
    private BaseDialog.Builder builder;
    private View rootView;

    public NoticeDialog(Context context) {
        super(context);
        builder = new Builder(context);
    }

    /**
     * Inflates a fresh content view on every call and hands it to the builder, whose create call
     * produces the dialog.
     */
    public void show() {
        rootView = getLayoutInflater().inflate(R.layout.dialog_notice, null);
        builder.setContentView(rootView)
                .setTitle(R.string.common_tips)
                .setCanceledOnTouchOutside(true)
                .setMiddleButton(R.string.common_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }
}
