/*
 * Stores lock-screen settings: image paths and the password go to the content provider, while the
 * enable flag and a copy of the image list go to shared preferences. Paths are kept as one string
 * joined by "path:", and a single space marks an empty image list or password. Setters call their
 * listener synchronously, always with success.
 */
package com.talrarex.systemsetting.locksetting.model;

import android.text.TextUtils;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.IOUtil;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import java.util.ArrayList;
import java.util.List;

public class LockModel implements ILockModel {

    /**
     * Reused by every getLockPicturePath call: it is cleared and refilled, so earlier returned
     * references change too.
     */
    private ArrayList<String> lockPicturePaths = new ArrayList<>();

    /*获取锁屏Bitmap名单*/
    @Override
    public ArrayList<String> getLockPicturePath() {
        String picturePath = ContentProviderImpl.getLockPicturePath(SettingsApplication.mContext);
        lockPicturePaths.clear();

        // A single space is the stored empty marker, written by setLockImage for an empty list.
        if(picturePath != null && !picturePath.equals(" ")) {
            String[] strings = picturePath.split("path:");
            if(strings != null) {
                for (String s : strings) {
                    // Skips empty pieces, e.g. "path:/a.png" splits into "" and "/a.png", keeping
                    // only "/a.png".
                    if (s != null && !s.isEmpty()) {
                        lockPicturePaths.add(s);
                    }

                }
                IOUtil.lockPickExixt(SettingsApplication.mContext, lockPicturePaths);
            }
        }
        return lockPicturePaths;
    }

    @Override
    public String getLockPasswd() {
        return ContentProviderImpl.getLockPasswd(SettingsApplication.mContext);
    }

    /*设置锁屏图片名单*/
    @Override
    public void setLockImage(List<String> list, ISetLockImageListener iSetLockImageListener) {
        if (list != null && list.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                buffer.append(list.get(i));
                // The separator goes only between entries: ["/a.png", "/b.png"] becomes
                // "/a.pngpath:/b.png", which getLockPicturePath splits back.
                if (i != list.size() - 1) buffer.append("path:");
            }
            ContentProviderImpl.setLockPictruePath(SettingsApplication.mContext, buffer.toString());
            SPUtil.put(SettingsApplication.mContext, "lockBitmap_Key", buffer.toString());
            iSetLockImageListener.onSetLockImage(true, list.size());
        } else {
            // A null list leaves the preference copy untouched; an empty list stores the space
            // marker there too.
            if (list != null) SPUtil.put(SettingsApplication.mContext, "lockBitmap_Key", " ");
            ContentProviderImpl.setLockPictruePath(SettingsApplication.mContext, " ");
            iSetLockImageListener.onSetLockImage(true, 0);
        }

    }

    @Override
    public void setLockPassword(boolean enable, String lockPassword) {
        if (enable) {
            ContentProviderImpl.setLockPasswdEnable(SettingsApplication.mContext,"true");
            ContentProviderImpl.setLockPasswd(SettingsApplication.mContext, lockPassword);
        } else {
            ContentProviderImpl.setLockPasswdEnable(SettingsApplication.mContext,"false");
            // Clearing stores the space marker, which hasSetLockPassword reports as no password.
            ContentProviderImpl.setLockPasswd(SettingsApplication.mContext, " ");
        }
    }

    @Override
    public boolean hasSetLockPassword() {
        String lockPasswd = ContentProviderImpl.getLockPasswd(SettingsApplication.mContext);
        // False for null, empty or a single space; any other value, even two spaces, counts as
        // set.
        return !TextUtils.isEmpty(lockPasswd) && !lockPasswd.isEmpty() && !lockPasswd.equals(" ");
    }

    @Override
    public void setLockEnable(boolean enable, ISetLockListener iSetLockListener) {
        if (enable)
            SPUtil.put(SettingsApplication.mContext,"lockEnable",true);
        else
            SPUtil.put(SettingsApplication.mContext,"lockEnable",false);

        iSetLockListener.onSetLock(true);
    }

    public static boolean getLockEnable(){
        // Falls back to the platform default when the flag was never written through
        // setLockEnable.
        return (Boolean)SPUtil.get(SettingsApplication.mContext,"lockEnable", PlatformManager.getInstance().getDefaultLockEnable());
    }


}
