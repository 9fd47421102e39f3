/*
 * Read-only device queries: names, output and write-mode flags, sleep and lock defaults, source
 * labels, standby time and a super PIN check. PlatformManager reaches it through
 * getSystemInfoImpl.
 */
package com.talrarex.systemsetting.platformapi;

public interface ISystemInfoInterface {
    //获取机器的名称
    String getMachineName();
    //获取菜单上第一个的名称
    String getSystemCodeTitle();
    //获取是否镜像输出
    boolean hasHdmiOut();
    //获取是否支持多点批注
    boolean getWriteMode();
    /**
     * PlatformManager exposes this flag as hasWriteMode.
     */
    boolean getWiteModeVisible();
    boolean isOnlyTvMode();
    int getDefaultSystemSleepIndex();
    //是否显示锁屏密码
    boolean getDefaultLockEnable();
    boolean getHdmiOutVisible();
    //source显示的文字
    String getSourceName(int index);
    //待机休眠时间
    int getSystemStandbyTime();

    //与超级密码比较如果相同返回true，否则返回false
    boolean isMatchSuperPin(int inputPin);
}
