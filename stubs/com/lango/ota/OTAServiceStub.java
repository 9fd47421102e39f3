// Stands in for the board's OTA service (package com.lango.ota, action
// com.action.lango.ota.service), which these machines lack. The test setup registers it as the
// binder of that bind; the app reaches it in-process through IOTAManager.Stub.asInterface.
package com.lango.ota;

import android.os.RemoteException;
import android.util.Log;

import com.lango.ota.api.ICheck;
import com.lango.ota.api.IDownload;
import com.lango.ota.api.IOTAManager;
import com.lango.ota.api.IOTAServer;
import com.lango.ota.api.IParse;
import com.lango.ota.api.IUpdate;
import com.lango.ota.api.OTAListener;
import com.talrarex.systemsetting.common.SettingsApplication;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.Properties;

/**
 * The OTA server can't be had, so the update source is a local folder named by the Java system
 * property {@code ota.source}. It holds the package files and {@code ota.properties}:
 * <pre>
 * # one block per mode name, as the middleware's getCurrentModeName() gives it
 * # (escape spaces in the key: "A\ B.build")
 * &lt;mode&gt;.build=&lt;build offered; new when it differs from the middleware's getCurrentBuildTime()&gt;
 * &lt;mode&gt;.file=&lt;package file name in the folder&gt;
 * &lt;mode&gt;.md5=&lt;MD5 of that file, hex&gt;
 * &lt;mode&gt;.type=&lt;update type 1 manual, 2 push, 3/4 forced; default 1&gt;
 * servers=&lt;server addresses, comma separated&gt;
 * </pre>
 * The download copies the package into the app's cache dir under the same name, in 64 KB chunks;
 * the system property {@code ota.delay} (ms per chunk, default 0) paces it like a slow link.
 * One download at a time. With no source, every call answers "server connect failed".
 */
public class OTAServiceStub extends IOTAManager.Stub implements IParse, IDownload, ICheck, IUpdate, IOTAServer {

    private static final String TAG = "OTAServiceStub";
    private static final String NO_SOURCE = "server connect failed";
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_PAUSED = 2;

    private OTAListener mListener;
    private volatile int mDownloadState = STATE_IDLE;
    /**
     * The running copy; a copy whose thread is no longer this one stops.
     */
    private volatile Thread mDownloadThread;
    private File mDownloadFile;

    @Override
    public void registerOTAListener(OTAListener listener) {
        mListener = listener;
    }

    @Override
    public IParse getParse(int type) {
        return this;
    }

    @Override
    public IDownload getDownload(int type) {
        return this;
    }

    @Override
    public ICheck getCheck(int type) {
        return this;
    }

    @Override
    public IUpdate getUpdate(int type) {
        return this;
    }

    @Override
    public IOTAServer getOTAServer(int type) {
        return this;
    }

    @Override
    public int getUpdateType(String modeName) {
        Properties source = loadSource();
        return source == null ? 1 : Integer.parseInt(source.getProperty(modeName + ".type", "1"));
    }

    @Override
    public void startParse(boolean isUserChoice) throws RemoteException {
        Properties source = loadSource();
        if (source == null) {
            notifyMessage(305, 0, NO_SOURCE);
            return;
        }
        String build = source.getProperty(SettingsApplication.iMiddleWareAidlInterface.getCurrentModeName() + ".build");
        String current = String.valueOf(SettingsApplication.iMiddleWareAidlInterface.getCurrentBuildTime());
        Log.d(TAG, "startParse: offered " + build + ", current " + current);
        if (build == null || build.equals(current)) {
            notifyMessage(305, 0, "no new firmware");
        } else {
            notifyMessage(307, 0, build);
        }
    }

    @Override
    public void startParses(String modeName, int fileType, boolean isUserChoice) {
        // The source offers firmware only.
        notifyMessage(305, 0, loadSource() == null ? NO_SOURCE : "no new component");
    }

    @Override
    public int getDownloadState(String modeName) {
        return mDownloadState;
    }

    @Override
    public void startDownload(String modeName) {
        download(modeName, false);
    }

    @Override
    public synchronized void pauseDownload(String modeName) {
        if (mDownloadState == STATE_DOWNLOADING) {
            mDownloadState = STATE_PAUSED;
            notifyMessage(3, 0, null);
        }
    }

    @Override
    public synchronized void resumeDownload(String modeName) {
        if (mDownloadState == STATE_PAUSED && mDownloadThread != null) {
            mDownloadState = STATE_DOWNLOADING;
            notifyAll();
            notifyMessage(4, 0, null);
        } else if (mDownloadState != STATE_DOWNLOADING) {
            // The copy ended on an error: go on from what is already there.
            download(modeName, true);
        }
    }

    @Override
    public synchronized void stopDownload(String modeName) {
        if (mDownloadThread != null) {
            mDownloadThread = null;
            mDownloadFile.delete();
        }
        mDownloadState = STATE_IDLE;
        notifyAll();
    }

    @Override
    public void startCheck(String modeName) {
        Properties source = loadSource();
        if (source == null) {
            notifyMessage(102, 0, NO_SOURCE);
            return;
        }
        File file = packageFile(source, modeName);
        if (file == null || !file.isFile()) {
            notifyMessage(102, 0, "DownloadFileEmptyException");
            return;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder md5 = new StringBuilder();
            for (byte b : digest.digest()) {
                md5.append(String.format("%02x", b));
            }
            if (md5.toString().equalsIgnoreCase(source.getProperty(modeName + ".md5"))) {
                notifyMessage(103, 0, null);
            } else {
                notifyMessage(102, 0, "MD5 does not match!");
            }
        } catch (Exception e) {
            notifyMessage(102, 0, e.toString());
        }
    }

    @Override
    public void startUpdate(String modeName) throws RemoteException {
        Properties source = loadSource();
        File file = source == null ? null : packageFile(source, modeName);
        if (file == null || !file.isFile()) {
            notifyMessage(205, 0, source == null ? NO_SOURCE : "DownloadFileEmptyException");
            return;
        }
        Log.d(TAG, "startUpdate: " + file);
        SettingsApplication.iMiddleWareAidlInterface.startLocalUpgrade(file.getPath());
    }

    @Override
    public void getOTAServerList() {
        Properties source = loadSource();
        if (source == null) {
            notifyMessage(502, 0, NO_SOURCE);
            return;
        }
        StringBuilder json = new StringBuilder("[");
        for (String server : source.getProperty("servers", "").split(",")) {
            if (server.trim().length() > 0) {
                json.append(json.length() > 1 ? "," : "").append("{\"serviceAddress\":")
                        .append(JSONObject.quote(server.trim())).append('}');
            }
        }
        notifyMessage(501, 0, json.append(']').toString());
    }

    /**
     * Copies the package of the mode into the cache dir on a new thread, from the start or, with
     * append, from the length already copied; a copy already there is resumed instead. Progress goes out as message 2 (param1 %), then 7
     * when complete, 5 when stopped, 6 on an error, 10 when the space is short.
     */
    private synchronized void download(String modeName, final boolean append) {
        if (mDownloadThread != null) {
            resumeDownload(modeName);
            return;
        }
        Properties source = loadSource();
        String name = source == null ? null : source.getProperty(modeName + ".file");
        final File from = name == null ? null : new File(System.getProperty("ota.source"), name);
        if (from == null || !from.isFile()) {
            notifyMessage(6, 0, source == null ? NO_SOURCE : "Http404NotFoundException");
            return;
        }
        final File to = mDownloadFile = packageFile(source, modeName);
        if (to.getParentFile().getUsableSpace() < from.length() - (append ? to.length() : 0)) {
            notifyMessage(10, 0, null);
            return;
        }
        final long delay = Long.getLong("ota.delay", 0);
        mDownloadState = STATE_DOWNLOADING;
        mDownloadThread = new Thread("ota-download") {
            @Override
            public void run() {
                long done = append ? to.length() : 0;
                long total = from.length();
                int percent = -1;
                try (RandomAccessFile in = new RandomAccessFile(from, "r");
                     FileOutputStream out = new FileOutputStream(to, append)) {
                    in.seek(done);
                    byte[] buffer = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        synchronized (OTAServiceStub.this) {
                            while (mDownloadState == STATE_PAUSED && mDownloadThread == this) {
                                OTAServiceStub.this.wait();
                            }
                        }
                        if (mDownloadThread != this) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        done += n;
                        if (done * 100 / total != percent) {
                            percent = (int) (done * 100 / total);
                            notifyMessage(2, percent, null);
                        }
                        Thread.sleep(delay);
                    }
                } catch (IOException | InterruptedException e) {
                    Log.e(TAG, "download: " + e);
                    if (mDownloadThread == this) {
                        mDownloadThread = null;
                        mDownloadState = STATE_IDLE;
                        notifyMessage(6, 0, "WriteErrorException: " + e);
                    }
                    return;
                }
                if (mDownloadThread == this) {
                    mDownloadThread = null;
                    mDownloadState = STATE_IDLE;
                    notifyMessage(7, 0, null);
                } else {
                    notifyMessage(5, 0, null);
                }
            }
        };
        mDownloadThread.start();
    }

    private File packageFile(Properties source, String modeName) {
        String name = source.getProperty(modeName + ".file");
        return name == null ? null : new File(SettingsApplication.mContext.getCacheDir(), name);
    }

    /**
     * @return ota.properties of the folder named by ota.source, or null if unset or unreadable
     */
    private Properties loadSource() {
        String folder = System.getProperty("ota.source");
        if (folder == null) {
            return null;
        }
        Properties source = new Properties();
        try (InputStream in = new FileInputStream(new File(folder, "ota.properties"))) {
            source.load(in);
            return source;
        } catch (IOException e) {
            Log.e(TAG, "no update source: " + e);
            return null;
        }
    }

    private void notifyMessage(int messageId, int param1, String param2) {
        try {
            mListener.notifyMessage(messageId, param1, param2, null);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyMessage: " + e);
        }
    }
}
