/*
 * Contract for reading and writing lock-screen images, password and enable flag; image and enable
 * writes report completion through listener callbacks.
 */
package com.talrarex.systemsetting.locksetting.model;

import java.util.ArrayList;
import java.util.List;

public interface ILockModel {
    /*获取锁屏Bitmap名单*/
    ArrayList<String> getLockPicturePath();

    String getLockPasswd();

    /*设置锁屏图片名单*/
    void setLockImage(List<String> list, ISetLockImageListener iSetLockImageListener);

    void setLockPassword(boolean enable, String lockPassword);

    boolean hasSetLockPassword();

    /*设置锁屏*/
    void setLockEnable(boolean enable ,ISetLockListener setLockListener);

}
