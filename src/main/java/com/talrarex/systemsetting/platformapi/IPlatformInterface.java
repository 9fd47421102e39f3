/*
 * Combines the wallpaper lookups of IResIdInterface, the queries of ISystemInfoInterface and the
 * operations of ISystemSettingInterface into one facade, so callers hold a single object.
 * PlatformManager implements it by forwarding each call.
 */
package com.talrarex.systemsetting.platformapi;

public interface IPlatformInterface {
    //返回的是资源ID
    int getWallpaperThumb(int index);
    /**
     * PlatformManager indexes the resource array directly, so the index must be within it.
     */
    int getWallpaper(int index);

    //获取机器的名称
    String getMachineName();
    //获取菜单上第一个的名称
    String getSystemCodeTitle();
    //获取是否镜像输出
    boolean hasHdmiOut();
    //获取是否支持多点批注
    boolean getWriteMode();
    /**
     * PlatformManager answers this from getWiteModeVisible, not from getWriteMode.
     */
    boolean hasWriteMode();
    ///设置批注模式
    void setMultiPointWriteMode(boolean status);
    //系统语言恢复到默认状态
    void restoreDefaultLanguage();
    boolean isOnlyTvMode();
    int getDefaultSystemSleepIndex();
    //是否显示锁屏密码
    boolean getDefaultLockEnable();
    boolean getHdmiOutVisible();
    //source显示的文字
    String getSourceName(int index);


    //设置待机休眠时间
    void setSystemStandbyTime(int value);
    int getSystemStandbyTime();

    void restoreDefaultStandbyTime();

    void restoreSTR();

    //与超级密码比较如果相同返回true，否则返回false
    boolean isMatchSuperPin(int value);

    String getDefaultInputMethod();
}
