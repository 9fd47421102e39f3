/*
 * Asks the user whether to update from a local source, online, or not at all, and routes each
 * choice to the update presenter. show only inflates the layout and builds the dialog through the
 * builder; it binds no views. The local choice shows a loading dialog that cannot be cancelled and
 * starts the local upgrade two seconds later.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.updatesetting.presenter.UpdatePresenter;

public class LocalOrDownloadUpdateDialog extends BaseDialog {
    private Context mContext;
    private Builder builder;
    private static final String TAG = "LocalOrRequestUpdateDialog";
   private View rootView;
    private UpdatePresenter mUpdatePresenter;

    public LocalOrDownloadUpdateDialog(Context mContext, UpdatePresenter mUpdatePresenter) {
        super(mContext);
        this.builder = new Builder(mContext);
        this.mContext = mContext;
        this.mUpdatePresenter=mUpdatePresenter;
    }

    public LocalOrDownloadUpdateDialog(Context context, int themeResID, UpdatePresenter mUpdatePresenter) {
        super(context, themeResID);
        this.builder = new Builder(context);
        this.mContext = context;
        this.mUpdatePresenter=mUpdatePresenter;
    }

    @Override
    public void show() {
        rootView =
                getLayoutInflater().inflate(R.layout.dialog_local_update, null);
        builder.setContentView(rootView)
                .setTitle(R.string.common_tips)
                .setCanceledOnTouchOutside(false)
                .setButtonSpace(100)
                .setPositiveButton(R.string.update_local, new DialogInterface
                        .OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancel set to false keeps the spinner up until the delayed close, as the
                        // back key cannot remove it.
                        LoadingDialog.show(getContext(),false,null);
                        // The Handler uses the looper of the thread running this click, so the
                        // Runnable runs there 2000 ms later, closing the spinner before the
                        // upgrade starts.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LoadingDialog.close();
                                mUpdatePresenter.startLocalUpgrade();

                            }
                        }, 2000);

                    }
                })
                .setMiddleButton(R.string.update_online, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The online choice only calls updateDownloadButton on the presenter.
                        mUpdatePresenter.updateDownloadButton();
                    }
                }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel also tells the presenter, not just closes the dialog.
                mUpdatePresenter.cancelLocalUpgrade();
            }
        }).create();

    }
}
