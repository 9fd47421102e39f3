/*
 * Wraps one Android Dialog whose content a subclass supplies through getView(), and every public
 * method forwards to that dialog. A caller builds the subclass, can set cancelability and a
 * dismiss listener, and then calls show().
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;

/**
 * Base of the view-based dialogs (network, lock password, settings password). The constructor
 * sets context, then shows getView() in a window themed by getDialogStyleId(), so a subclass can
 * use its view right after super(context).
 */
public abstract class BaseDialog {
    protected Context context;
    private final Dialog mDialog;

    public BaseDialog(Context context) {
        this.context = context;
        mDialog = new Dialog(context, getDialogStyleId());
        // The title feature has to be requested before setContentView, because the platform
        // rejects window feature requests once content has been added; that is why this line comes
        // first.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(getView());
    }

    /** The content; called once from the constructor, before the subclass's fields are set. */
    protected abstract View getView();

    /** The window's style; 0 takes the context's default dialog theme. */
    protected int getDialogStyleId() {
        return 0;
    }

    /**
     * Returns the wrapped Dialog, not this, so a call chain ends here: call it last, or keep the
     * BaseDialog reference for show() and dismiss().
     */
    public Dialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        mDialog.setOnDismissListener(dismissListener);
        return mDialog;
    }

    public BaseDialog setDialogCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }
}
