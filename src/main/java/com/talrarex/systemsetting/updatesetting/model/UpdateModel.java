/*
 * Connects the update settings to an OTA service and a middleware service, both reached through
 * SettingsApplication, and reports back by posting MainEvent objects on the default EventBus. The
 * constructor registers mOTAListener and fills the static parse, download, check, update and
 * server handles. Each later download, check, update or parse action fetches its handle again if
 * it is still null, and most of them pass the middleware's current mode name. checkLocalUpdateFile
 * must run before startLocalUpgrade, because it stores the path that the upgrade reads. Messages
 * from the OTA service arrive through mOTAListener, and local upgrade results arrive through
 * iUpgradeStatusListener; both are turned into events.
 */
package com.talrarex.systemsetting.updatesetting.model;

import android.content.Context;
import android.os.Environment;
import android.os.RemoteException;
import android.os.storage.StorageManager;
import android.util.Log;

import com.lango.ota.api.ICheck;
import com.lango.ota.api.IDownload;
import com.lango.ota.api.IOTAServer;
import com.lango.ota.api.IParse;
import com.lango.ota.api.IUpdate;
import com.lango.ota.api.LParams;
import com.lango.ota.api.OTAListener;
import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.eventbus.MainEvent;
import com.talrarex.systemsetting.common.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

import xbh.platform.middleware.IUpgradeStatusListener;

public class UpdateModel implements IUpdateModel {

    private static final String TAG = "UpdateModel";
    /**
     * OTA server
     */
    public static IOTAServer otaServer;
    /**
     * OTA 解析
     */
    public static IParse parseManager;
    /**
     * OTA 下载
     */
    public static IDownload downloadManager;
    /**
     * OTA 校验
     */
    public static ICheck checkManager;
    /**
     * OTA 升级
     */
    public static IUpdate updateManager;
    /**
     * For a volume root R, checkLocalUpdateFile looks for R + File.separator + this name.
     */
    public static final String UPDATE_FILE_NAME = "update.zip";

    /**
     * 手动升级
     */
    public static final int UPDATE_TYPE_MANUAL = 1;

    /**
     * Push升级
     */
    public static final int UPDATE_TYPE_PUSH = 2;

    /**
     * 非静默升级
     */
    public static final int UPDATE_TYPE_FRONT_FORCE = 3;

    /**
     * 静默升级
     */
    public static final int UPDATE_TYPE_BACK_FORCE = 4;

    /**
     * 固件升级
     */
    public static final int FILE_TYPE_FIRMWARE = 1;

    /**
     * elf升级
     */
    public static final int FILE_TYPE_SYSTEM_APP = 2;

    /**
     * apk升级
     */
    public static final int FILE_TYPE_DATA_APP = 3;

    /**
     * app与apk共存升级
     */
    public static final int FILE_TYPE_COMPONENT = 4;
    /**
     * Set only by checkLocalUpdateFile and read by startLocalUpgrade. If no volume is mounted it
     * keeps its previous value, which is null on a new instance.
     */
    private String upgradeFilePath;
    /**
     * 监听OTA各项服务
     */
    private OTAListener mOTAListener = new OTAListener.Stub() {
        // Called by the OTA service for each status message. Ids with no case, and several listed
        // ids with empty cases, get no further handling after the log line. Every event here is a
        // MainEvent, and EventBus keeps one sticky event per class, so each postSticky replaces
        // the previous sticky event of any type, and a subscriber that registers later gets only
        // the latest one.
        @Override
        public void notifyMessage(int messageId, int param1, String param2, LParams aParams) throws RemoteException {
            LogUtils.d(TAG, "messageID:" + messageId + "|param1:" + param1 + "|param2:" + param2);
            switch (messageId) {
                case 1: //检查到最新版本
                    break;
                case 8: //检查版本无法获取平台参数
                    break;
                case 9: //检查版本无法获取最新版本信息
                    break;
                case 2: //检查当前版本获取到最新版本但无新版本
                    // The mapping goes by id alone. For example, id 2 with param1 = 40 posts
                    // EVENT_DOWNLOAD_PROGRESS carrying 40, while id 6 forwards param2 as the
                    // payload of EVENT_DOWNLOAD_FAILED.
                    EventBus.getDefault().postSticky(new MainEvent<>(MainEvent.EVENT_DOWNLOAD_PROGRESS, param1));
                    break;
                case 3: //解析服务器数据成功
                    EventBus.getDefault().postSticky(new MainEvent<>(MainEvent.EVENT_DOWNLOAD_PAUSE));
                    break;
                case 4: //解析服务器数据失败
                    EventBus.getDefault().postSticky(new MainEvent<>(MainEvent.EVENT_DOWNLOAD_RESUME));
                    break;
                case 5: //获取流数据错误
                    EventBus.getDefault().postSticky(new MainEvent<>(MainEvent.EVENT_DOWNLOAD_STOP));
                    break;
                case 6: //返回信息
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_DOWNLOAD_FAILED, param2));
                    break;
                case 7: //返回下载详细信息
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_DOWNLOAD_COMPLETE));
                    break;
                case 101://开始解析更新
                    break;
                case 102: //解析更新失败
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_CHECK_FAILED, param2));
                    break;
                case 103: //解析更新成功
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_CHECK_SUCCESS));
                    break;
                case 201:
                    break;
                case 205: //正在下载
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_UPDATE_FAILED, param2));
                    break;
                case 206: //开始校验
                    break;
                case 207: //正在校验
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_UPDATE_FINISHED, param2));
                    break;
                case 301: //开始更新
                    break;
                case 305:
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_PARSE_FAILED, param2));
                    break;
                case 306:
                    //发送队列已发完
                    break;
                case 307:
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_HAS_NEWVERSION));
                    break;
                case 308:
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_HAS_NEWVERSION_BUT_IGNORE));
                    break;
                case 401://开始安装组件
                    break;
                case 402:// 安装组件成功
                    break;
                case 501://返回OTA服务器地址参数
                    LogUtils.d(TAG, "成功获取到了服务器列表: " + param2);
                    // param2 is forwarded unchanged as the event payload.
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_GET_SERVER_ADDRESS, param2));
                    break;
                case 502:
                    LogUtils.d(TAG, "无法获取到服务器列表: " + param2);
                    break;
                case 10:
                    // Posted without a payload; param1 and param2 are dropped.
                    EventBus.getDefault().postSticky(
                            new MainEvent<>(MainEvent.EVENT_DOWNLOAD_NO_SPACE));
                    break;
                // Unlisted ids, such as 200 or 304, are only logged.
                default:
                    break;
            }
        }
    };
    /**
     * Compared against messageId from the middleware upgrade listener: 0 posts
     * EVENT_VERFIY_SUCCESSED, 1 posts EVENT_VERFIY_FAIL, 2 posts EVENT_VERFIY_PROGRESS with param1.
     */
    private int MSG_VERIFY_SUCESS = 0;
    private int MSG_VERIFY_FAIL = 1;
    private int MSG_VERIFY_PROGRESS = 2;
    /**
     * 本地升级结果返回
     */
    IUpgradeStatusListener iUpgradeStatusListener = new IUpgradeStatusListener.Stub() {
        // Only param1 is used, as the progress value; param2 is neither logged nor posted. Ids
        // other than 0, 1 and 2 are logged and dropped.
        @Override
        public void notifyMessage(int messageId, int param1, int param2) throws RemoteException {
            Log.d("iUpgradeStatusListener", "messageId = " + messageId);

            Log.d("iUpgradeStatusListener", "param1 = " + param1);
            if (messageId == MSG_VERIFY_SUCESS) {
                EventBus.getDefault().postSticky(
                        new MainEvent<>(MainEvent.EVENT_VERFIY_SUCCESSED));
            } else if (messageId == MSG_VERIFY_FAIL) {
                EventBus.getDefault().postSticky(
                        new MainEvent<>(MainEvent.EVENT_VERFIY_FAIL));
            } else if (messageId == MSG_VERIFY_PROGRESS) {
                EventBus.getDefault().postSticky(
                        new MainEvent<>(MainEvent.EVENT_VERFIY_PROGRESS, param1));
            }
        }
    };

    /**
     * The handles are static, so each new instance replaces them for all instances, and each
     * instance registers its own listener. If mOTAManager is null, nothing is fetched and the
     * handles keep whatever an earlier instance set; the null checks in the action methods then
     * fill them on demand. A RemoteException stops the sequence, leaving the later handles as they
     * were.
     */
    public UpdateModel() {
        if (SettingsApplication.mOTAManager != null) {
            try {
                SettingsApplication.mOTAManager.registerOTAListener(mOTAListener);
                parseManager = SettingsApplication.mOTAManager.getParse(0);
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
                checkManager = SettingsApplication.mOTAManager.getCheck(2);
                updateManager = SettingsApplication.mOTAManager.getUpdate(3);
                updateManager = SettingsApplication.mOTAManager.getUpdate(3);
                otaServer = SettingsApplication.mOTAManager.getOTAServer(5);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls StorageManager's hidden getVolumePaths through reflection and reports through listener
     * whether update.zip sits at the root of a mounted volume other than the first one listed. The
     * first match reports true and returns at once; otherwise false follows the loop. If any
     * reflective call throws, the exception is only printed and the listener gets no callback.
     */
    @Override
    public void checkLocalUpdateFile(ICheckLocalUpdateFileListener listener) {
        StorageManager storageManager = (StorageManager) SettingsApplication.mContext.getSystemService(Context.STORAGE_SERVICE);
        try {
            //得到方法对象
            Method getVolumePaths = storageManager.getClass().getMethod("getVolumePaths");
            //执行方法
            String[] path = (String[]) getVolumePaths.invoke(storageManager);
            //因为0是系统内置路径 所以从1开始遍历, 获取U盘路径
            if (path.length <= 1) {
                // Covers both an empty array and one holding only the first entry.
                listener.isUpdateFileExist(false);
                return;
            }
            // Example: for paths [A, B, C] with B unmounted, and C mounted and holding the file, B
            // is skipped by the state check. C then yields C/update.zip, and true is reported with
            // upgradeFilePath left at that path.
            for (int i = 1; i < path.length; i++) {
                // getVolumeState is another hidden method, taking the path string. Only the exact
                // MEDIA_MOUNTED state counts, so a read-only mount is skipped.
                Method getVolumeState = storageManager.getClass().getMethod("getVolumeState", String.class);
                String state = (String) getVolumeState.invoke(storageManager, path[i]);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    // Assigned before the existence test, so a mounted volume without the file
                    // still overwrites the field.
                    upgradeFilePath = path[i] + File.separator + UPDATE_FILE_NAME;
                    File localUpdateFile = new File(upgradeFilePath);
                    LogUtils.d(TAG, "upgradeFilePath: " + upgradeFilePath);
                    if (localUpdateFile != null && localUpdateFile.exists()) {
                        LogUtils.d(TAG, "localUpdateFile exists !");
                        listener.isUpdateFileExist(true);
                        return;
                    } else {
                        LogUtils.d(TAG, path[i] + " : localUpdateFile isn't exist");
                    }
                } else {
                    LogUtils.d(TAG, "media unmounted");
                }
            }
            // Reached when every volume after the first was unmounted or lacked the file.
            listener.isUpdateFileExist(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * upgradeFilePath must already be set: new File with a null path throws a
     * NullPointerException, which this method does not catch. The status listener is registered on
     * every call and before startLocalUpgrade, so messages sent as soon as the upgrade begins have
     * a listener to reach. A RemoteException from the registration skips the start call.
     */
    @Override
    public void startLocalUpgrade() {
        try {
            // The file is checked again because the volume may have been removed since the search.
            // If it is missing, EVENT_LOCAL_UPDATE_FAILED is posted as a plain, non-sticky event.
            File updateFile = new File(upgradeFilePath);
            if (updateFile.exists()) {
                LogUtils.d(TAG, "startLocalUpgrade...updateFile.exists " + upgradeFilePath);
                SettingsApplication.iMiddleWareAidlInterface.registerUpgradeListener(iUpgradeStatusListener);
                SettingsApplication.iMiddleWareAidlInterface.startLocalUpgrade(upgradeFilePath);
            } else {
                EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_LOCAL_UPDATE_FAILED));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is not sticky, so only subscribers registered at that moment receive it.
     */
    @Override
    public void cancelLocalUpgrade() {
        // Only notifies subscribers with EVENT_CANCEL_UPDATE_LOCAL; nothing is sent to the
        // middleware.
        EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_CANCEL_UPDATE_LOCAL));
    }

    /**
     * After the service guard it fills any missing download or parse handle, then decides on
     * download state and update type. When the state is not 1, type 3 or 4 also schedules
     * EVENT_IS_NEWEST, and only the remaining types start parsing. Example: state 0 with type 1
     * (UPDATE_TYPE_MANUAL) calls startParse(isUserChoice), while state 0 with type 4 ends in
     * EVENT_IS_NEWEST two seconds later.
     */
    @Override
    public void requestFirmwareUpgrade(boolean isUserChoice) {
        try {
            // Returning here posts no event at all, unlike the RemoteException path, which still
            // posts EVENT_IS_NEWEST.
            if (SettingsApplication.mOTAManager == null || SettingsApplication.iMiddleWareAidlInterface == null) {
                Log.d(TAG, "== ota manager is null, can't request update ==");
                return;
            }
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            if (parseManager == null) {
                parseManager = SettingsApplication.mOTAManager.getParse(0);
            }
            // With download state 1, a forced update type (3 or 4) leads to EVENT_IS_NEWEST after
            // 2000 ms. Any other type gets a non-sticky EVENT_UPDATE_BUTTON_STATUS_CHANGED at once.
            if (downloadManager.getDownloadState(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == 1) {
                // Each comparison makes its own remote getUpdateType call; the second call runs
                // only when the first result was not type 3.
                if (parseManager.getUpdateType(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == UpdateModel.UPDATE_TYPE_FRONT_FORCE ||
                        parseManager.getUpdateType(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == UpdateModel.UPDATE_TYPE_BACK_FORCE) {
                    // Observable.timer emits once after the delay, on RxJava's computation
                    // scheduler by default, so the event is posted from a background thread. The
                    // subscription is not kept, so the delayed post cannot be cancelled from here.
                    Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            MainEvent event = new MainEvent<>(MainEvent.EVENT_IS_NEWEST);
                            EventBus.getDefault().removeStickyEvent(event);
                            EventBus.getDefault().postSticky(event);
                        }
                    });
                } else {
                    EventBus.getDefault().post(new MainEvent<>(MainEvent.EVENT_UPDATE_BUTTON_STATUS_CHANGED));
                }
            } else if (parseManager.getUpdateType(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == UpdateModel.UPDATE_TYPE_FRONT_FORCE ||
                    parseManager.getUpdateType(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == UpdateModel.UPDATE_TYPE_BACK_FORCE) {
                Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        MainEvent event = new MainEvent<>(MainEvent.EVENT_IS_NEWEST);
                        EventBus.getDefault().removeStickyEvent(event);
                        EventBus.getDefault().postSticky(event);
                    }
                });
            } else {
                // isUserChoice is used only here; the other branches ignore it.
                parseManager.startParse(isUserChoice);
            }
        } catch (RemoteException e) {
            // A failed remote call still produces EVENT_IS_NEWEST after the same 2000 ms delay as
            // the forced-update path.
            Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    MainEvent event = new MainEvent<>(MainEvent.EVENT_IS_NEWEST);
                    EventBus.getDefault().removeStickyEvent(event);
                    EventBus.getDefault().postSticky(event);
                }
            });
            e.printStackTrace();
        }
    }

    /**
     * isUserChoice is not used: startParses always receives the mode name, FILE_TYPE_COMPONENT and
     * true. mOTAManager and iMiddleWareAidlInterface must be set, since a null one throws a
     * NullPointerException that is not caught. The parse handle is fetched only when parsing will
     * start.
     */
    @Override
    public void requestComponentUpgrade(boolean isUserChoice) {
        try {
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            // Parsing starts only while the download state is not 1.
            if (downloadManager.getDownloadState(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) != 1) {
                if (parseManager == null) {
                    parseManager = SettingsApplication.mOTAManager.getParse(0);
                }
                parseManager.startParses(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName(), UpdateModel.FILE_TYPE_COMPONENT, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without calling the service when the download state for the current mode is 1;
     * otherwise it asks the download service to start for that mode. Nothing is posted from here.
     */
    @Override
    public void startDownload() {
        try {
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            if (downloadManager.getDownloadState(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName()) == 1) {
                return;
            }
            LogUtils.d(TAG, "updateDownloadButton...");
            downloadManager.startDownload(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike startDownload, no state check is made; the mode name goes straight to the download
     * service.
     */
    @Override
    public void pauseDownload() {
        try {
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            downloadManager.pauseDownload(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as pauseDownload, with no state check.
     */
    @Override
    public void resumeDownload() {
        try {
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            downloadManager.resumeDownload(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again. A RemoteException is only printed, so the caller gets no sign of
     * failure.
     */
    @Override
    public void stopDownload() {
        try {
            if (downloadManager == null) {
                downloadManager = SettingsApplication.mOTAManager.getDownload(1);
            }
            downloadManager.stopDownload(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the check handle on first use if the constructor left it null, then starts a check
     * for the current mode name.
     */
    @Override
    public void startCheck() {
        try {
            if (checkManager == null) {
                checkManager = SettingsApplication.mOTAManager.getCheck(2);
            }
            checkManager.startCheck(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with the update handle: fetch it if null, then start the update for the current
     * mode.
     */
    @Override
    public void startUpdate() {
        try {
            if (updateManager == null) {
                updateManager = SettingsApplication.mOTAManager.getUpdate(3);
            }
            updateManager.startUpdate(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
