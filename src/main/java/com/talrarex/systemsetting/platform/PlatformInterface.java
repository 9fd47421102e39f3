/*
 * Bundles the three platform parts a settings app uses: wallpaper resource ids, read-only system
 * information, and system setting writes. The constructor builds each part from the given Context.
 * Callers then reach the parts through the getters. The resource and info parts can later be
 * replaced by setters, while the setting part stays as built.
 */
package com.talrarex.systemsetting.platform;

import android.content.Context;
import android.os.Handler;

import com.talrarex.systemsetting.platform.platformui.ResIdImpl;
import com.talrarex.systemsetting.platform.systeminfo.ISystemInfoImpl;
import com.talrarex.systemsetting.platform.systemsetting.ISystemSettingImpl;

public class PlatformInterface {

    private final static String TAG = PlatformInterface.class.getSimpleName();

    public Context mContext;
    public static Handler handler;

    // res ID
    private ResIdImpl mResIdImpl;
    // About system 接口
    private ISystemInfoImpl mSystemInfoImpl;

    // 系统设置接口
    private ISystemSettingImpl mSystemSettingImpl;


    /**
     * The fields have no initializers, so each null check passes here and all three parts are
     * created on every construction.
     */
    public PlatformInterface(Context context){
        this.mContext = context;
        if(mResIdImpl == null)
            mResIdImpl = new ResIdImpl(mContext);
        if(mSystemInfoImpl == null)
            mSystemInfoImpl = new ISystemInfoImpl(mContext);
        if(mSystemSettingImpl == null)
            mSystemSettingImpl = new ISystemSettingImpl(mContext);
    }

    public void setResIdImpl(ResIdImpl mResIdImpl) {
        this.mResIdImpl = mResIdImpl;
    }
    public ResIdImpl getResIdImpl() {
        return mResIdImpl;
    }


    public void setSystemInfoImpl(ISystemInfoImpl mSystemInfoImpl) {
        this.mSystemInfoImpl = mSystemInfoImpl;
    }
    public ISystemInfoImpl getSystemInfoImpl() {
        return mSystemInfoImpl;
    }

    public ISystemSettingImpl getSystemSettingImpl() {
        return mSystemSettingImpl;
    }

}
