/*
 * Process-wide facade implementing IPlatformInterface: every interface method delegates to one
 * PlatformInterface, sending wallpaper calls to its resource-id part, queries to its system-info
 * part and changes to its system-setting part. The constructor also chooses the IContentViewImpl
 * that supplies page layouts, based on the usercode read from the content provider. Both choices
 * read SettingsApplication.mContext when the first instance is built.
 */
package com.talrarex.systemsetting.uiinterface;

import com.talrarex.systemsetting.common.SettingsApplication;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.platform.PlatformInterface;
import com.talrarex.systemsetting.platformapi.IPlatformInterface;

/*
    概述：
        管理器，维护系统接口与系统设置接口
        区别在于系统接口适配平台应用，系统设置接口适配平台各模块的函数
 */
public class PlatformManager implements IPlatformInterface {

    /**
     * Created on the first getInstance call and returned on later calls.
     */
    private static PlatformManager platformUiManager;
    /**
     * Static and assigned only while null, so the variant chosen by the first PlatformManager
     * built stays for the process, even if the public constructor runs again or the usercode later
     * changes.
     */
    private static IContentViewImpl iContentViewImpl;
    /**
     * Per instance; every IPlatformInterface method goes through it.
     */
    private PlatformInterface mPlatformInterface;

    public static PlatformManager getInstance() {
        if (null == platformUiManager) {
            synchronized (PlatformManager.class) {
                platformUiManager = new PlatformManager();
            }
        }
        return platformUiManager;
    }

    public IContentViewImpl getContentViewImpl(){
        return iContentViewImpl;
    }

    public PlatformManager(){
        // The usercode is fetched again for each comparison. equals is called on the literal, so a
        // null or unmatched value falls through to ContentViewCommonImpl.
        if("SMART".equals(ContentProviderImpl.getUsercodeFromContentProvider(SettingsApplication.mContext))) {
            //SMART
            if (null == iContentViewImpl) {
                iContentViewImpl = new ContentViewSmartImpl();
            }
        }else if("KONKA".equals(ContentProviderImpl.getUsercodeFromContentProvider(SettingsApplication.mContext))){
            //KK
            if (null == iContentViewImpl) {
                iContentViewImpl = new ContentViewKonkaImpl();
            }
        }
        else if("HAIKANG".equals(ContentProviderImpl.getUsercodeFromContentProvider(SettingsApplication.mContext))) {
            //HK
            if (null == iContentViewImpl) {
                iContentViewImpl = new ContentViewHaikangImpl();
            }
        }
        else{
            //Kangkai or others
            if (null == iContentViewImpl) {
                iContentViewImpl = new ContentViewCommonImpl();
            }
        }

        // Built from the application-wide context held in SettingsApplication.
        if (null == mPlatformInterface)
            mPlatformInterface = new PlatformInterface(SettingsApplication.mContext);
    }

    /*************************IResIdInterface*********************************************************/
    @Override
    public int getWallpaperThumb(int index) {
        // The index goes straight into the getWallPaperThumbResId array, so a value outside it
        // throws ArrayIndexOutOfBoundsException; getWallpaper does the same with
        // getWallPaperResId.
        return mPlatformInterface.getResIdImpl().getWallPaperThumbResId()[index];
    }

    @Override
    public int getWallpaper(int index) {
        return mPlatformInterface.getResIdImpl().getWallPaperResId()[index];
    }
    /*************************ISystemInfoInterface ****************************************************/
    @Override
    public String getMachineName() {
        return mPlatformInterface.getSystemInfoImpl().getMachineName();
    }

    @Override
    public String getSystemCodeTitle() {
        return mPlatformInterface.getSystemInfoImpl().getSystemCodeTitle();
    }

    @Override
    public boolean hasHdmiOut() {
        return mPlatformInterface.getSystemInfoImpl().hasHdmiOut();
    }

    @Override
    public boolean getWriteMode() {
        return mPlatformInterface.getSystemInfoImpl().getWriteMode();
    }

    @Override
    public boolean hasWriteMode() {
        // Answered by the system-info getWiteModeVisible flag, not by getWriteMode above.
        return mPlatformInterface.getSystemInfoImpl().getWiteModeVisible();
    }

    /*************************ISystemSettingInterface *************************************************/
    @Override
    public void setMultiPointWriteMode(boolean status) {
        mPlatformInterface.getSystemSettingImpl().setMultiPointWriteMode(status);
    }

    @Override
    public void restoreDefaultLanguage() {
        mPlatformInterface.getSystemSettingImpl().restoreDefaultLanguage();
    }

    /**
     * Although it sits under the setting banner, this getter and the ones after it up to
     * getSourceName read from the system-info part.
     */
    @Override
    public boolean isOnlyTvMode() {
        return mPlatformInterface.getSystemInfoImpl().isOnlyTvMode();
    }

    @Override
    public int getDefaultSystemSleepIndex() {
        return mPlatformInterface.getSystemInfoImpl().getDefaultSystemSleepIndex();
    }

    @Override
    public boolean getDefaultLockEnable() {
        return mPlatformInterface.getSystemInfoImpl().getDefaultLockEnable();
    }

    @Override
    public boolean getHdmiOutVisible() {
        return mPlatformInterface.getSystemInfoImpl().getHdmiOutVisible();
    }

    @Override
    public String getSourceName(int index) {
        return mPlatformInterface.getSystemInfoImpl().getSourceName(index);
    }


    @Override
    public void setSystemStandbyTime(int value) {
        // The value is forwarded unchanged; ISystemSettingInterface names this parameter
        // systemSleepIndex.
        mPlatformInterface.getSystemSettingImpl().setSystemStandbyTime(value);
    }

    @Override
    public int getSystemStandbyTime() {
        // Reads from the system-info part, while setSystemStandbyTime above writes through the
        // system-setting part.
        return mPlatformInterface.getSystemInfoImpl().getSystemStandbyTime();
    }

    @Override
    public void restoreDefaultStandbyTime() {
        mPlatformInterface.getSystemSettingImpl().restoreDefaultStandbyTime();
    }

    @Override
    public void restoreSTR() {
        mPlatformInterface.getSystemSettingImpl().restoreSTR();
    }

    @Override
    public boolean isMatchSuperPin(int inputPin) {
        // The comparison happens in the system-info implementation; this only forwards the int.
        return mPlatformInterface.getSystemInfoImpl().isMatchSuperPin(inputPin);
    }

    @Override
    public String getDefaultInputMethod() {
        // Served by the system-setting part even though it only returns a value.
        return mPlatformInterface.getSystemSettingImpl().getDefaultInputMethod();
    }
}
