/*
 * Write-side operations plus the default input method query; PlatformManager reaches them through
 * getSystemSettingImpl.
 */
package com.talrarex.systemsetting.platformapi;

public interface ISystemSettingInterface {
    //设置/取消批注模式
    void setMultiPointWriteMode(boolean status);
    //系统语言恢复到默认状态
    void restoreDefaultLanguage();
    //设置待机休眠时间
    void setSystemStandbyTime(int systemSleepIndex);
    //设置待机时间恢复到默认值
    void restoreDefaultStandbyTime();
    //设置开关机状态恢复到默认值
    void restoreSTR();
    //获取打开输入法默认界面
    String getDefaultInputMethod();
}
