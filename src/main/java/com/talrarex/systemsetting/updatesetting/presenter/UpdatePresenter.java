/*
 * Connects an update-settings view to an UpdateModel. Most public methods pass straight through to
 * the model. The two check methods first ask the model whether a local update file exists. They
 * then either post a MainEvent on the default EventBus or fall back to a firmware request or a
 * download-button refresh. Only startLocalUpgrade is handed to ThreadUtil rather than run on the
 * calling thread.
 */
package com.talrarex.systemsetting.updatesetting.presenter;

import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.updatesetting.model.ICheckLocalUpdateFileListener;
import com.talrarex.systemsetting.updatesetting.model.UpdateModel;
import com.talrarex.systemsetting.updatesetting.view.IUpdateView;

import org.greenrobot.eventbus.EventBus;

public class UpdatePresenter {

    private static final String TAG = UpdatePresenter.class.getSimpleName();
    /**
     * Each presenter builds its own UpdateModel, so model state is not shared between presenters.
     */
    private UpdateModel updateModel = new UpdateModel();
    /**
     * Used only when no local file is found before a download, and by updateDownloadButton.
     */
    private IUpdateView iUpdateView;

    public UpdatePresenter(IUpdateView iUpdateView) {
        this.iUpdateView = iUpdateView;
    }

    /**
     * When a file exists, an event is posted for a listener to handle. Otherwise a firmware
     * request is made directly, with showErrorMsg set to true.
     */
    public void checkLocalOrRequestUpdate() {
        updateModel.checkLocalUpdateFile(new ICheckLocalUpdateFileListener() {
            @Override
            public void isUpdateFileExist(boolean isExist) {
                if (isExist) {
                    // A local update file was found
                    EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_UPDATE_LOCAL_OR_REQUEST));
                } else {
                    requestFirmwareUpgrade(true);
                }
            }
        });
    }

    /**
     * When a file exists, the event is posted. Otherwise the view is told to refresh its download
     * button.
     */
    public void checkLocalOrStartDownload() {
        updateModel.checkLocalUpdateFile(new ICheckLocalUpdateFileListener() {
            @Override
            public void isUpdateFileExist(boolean isExist) {
                if (isExist) {
                    // A local update file was found before downloading
                    EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_UPDATE_LOCAL_OR_DOWNLOAD));
                } else {
                    iUpdateView.updateDownloadButton();
                }
            }
        });
    }

    public void startLocalUpgrade() {
        // Runs the model's local upgrade through ThreadUtil.runOnSingleThread instead of on the
        // caller's thread.
        ThreadUtil.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                updateModel.startLocalUpgrade();
            }
        });
    }

    public void cancelLocalUpgrade() {
        updateModel.cancelLocalUpgrade();
    }

    /**
     * showErrorMsg is forwarded unchanged to the model.
     */
    public void requestFirmwareUpgrade(boolean showErrorMsg) {
        updateModel.requestFirmwareUpgrade(showErrorMsg);
    }

    public void requestComponentUpgrade(boolean showErrorMsg) {
        updateModel.requestComponentUpgrade(showErrorMsg);
    }

    public void updateDownloadButton() {
        iUpdateView.updateDownloadButton();
    }

    public void startDownload() {
        updateModel.startDownload();
    }

    public void pauseDownload() {
        updateModel.pauseDownload();
    }

    public void resumeDownload() {
        updateModel.resumeDownload();
    }

    public void stopDownload() {
        updateModel.stopDownload();
    }

    public void startCheck() {
        updateModel.startCheck();
    }

    public void startUpdate() {
        updateModel.startUpdate();
    }

}
