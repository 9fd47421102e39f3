/*
 * Offers the same local, online or cancel prompt as LocalOrDownloadUpdateDialog, with the same
 * layout, title and buttons. The local and cancel paths match, but the online choice calls
 * requestFirmwareUpgrade with true. show inflates the layout and builds the dialog through the
 * builder without binding any views.
 */
package com.talrarex.systemsetting.common.view.weight.customdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.weight.BaseDialog;
import com.talrarex.systemsetting.updatesetting.presenter.UpdatePresenter;

public class LocalOrRequestUpdateDialog extends BaseDialog {
    private Context mContext;
    private Builder builder;
    private static final String TAG = "LocalOrRequestUpdateDialog";
   private View rootView;
   private UpdatePresenter presenter;

    public LocalOrRequestUpdateDialog(Context mContext, UpdatePresenter presenter) {
        super(mContext);
        this.builder = new Builder(mContext);
        this.mContext = mContext;
        this.presenter = presenter;
    }

    public LocalOrRequestUpdateDialog(Context context, int themeResID, UpdatePresenter presenter) {
        super(context, themeResID);
        this.builder = new Builder(context);
        this.mContext = context;
        this.presenter = presenter;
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
                        // The spinner cannot be cancelled with the back key, so it stays up until
                        // the delayed close below.
                        LoadingDialog.show(getContext(),false,null);
                        // Posted to the looper of the thread running this click; after 2000 ms it
                        // closes the spinner first and then starts the local upgrade.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                LoadingDialog.close();
                                presenter.startLocalUpgrade();

                            }
                        }, 2000);

                    }
                })
                .setMiddleButton(R.string.update_online, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The online choice asks the presenter for a firmware upgrade, passing
                        // true.
                        presenter.requestFirmwareUpgrade(true);
                    }
                }).setNegativeButton(R.string.common_button_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Cancel tells the presenter as well as closing the dialog.
                presenter.cancelLocalUpgrade();
            }
        }).create();

    }
}
