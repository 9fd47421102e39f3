/*
 * Answers read-only questions about the device for the settings screens. Text values come from
 * string resources through the stored Context. Write mode, TV-only mode and standby time come from
 * persisted system properties, and the other answers are fixed constants. ISystemSettingImpl
 * writes the standby and write-mode properties that this class reads back.
 */
package com.talrarex.systemsetting.platform.systeminfo;

import android.content.Context;
import android.os.SystemProperties;

import com.talrarex.systemsetting.platform.R;
import com.talrarex.systemsetting.platformapi.ISystemInfoInterface;

public class ISystemInfoImpl implements ISystemInfoInterface {
    public Context mContext;
    public ISystemInfoImpl(Context context){
        this.mContext = context;
    }

    // 获取Tv型号名
    @Override
    public String getMachineName() {
        return  mContext.getResources().getString(R.string.about_machine_name);
    }
    @Override
    public String getSystemCodeTitle() {
        return mContext.getResources().getString(R.string.about_system_version_title);
    }
    @Override
    public boolean getWriteMode() {
        // Boolean.valueOf yields true only for the text true in any letter case, so an unset
        // property counts as true through the default, and any other stored text counts as false.
        return Boolean.valueOf(SystemProperties.get("persist.sys.multipoint", "true"));
    }
    @Override
    public boolean isOnlyTvMode() {

        // Unlike write mode, an unset property here reads as false.
        return Boolean.valueOf(SystemProperties.get("persist.sys.onlytv", "false"));
    }
    @Override
    public boolean isMatchSuperPin(int pin) {
        // No pin is ever accepted.
        return false;
    }

    @Override
    public boolean getDefaultLockEnable() {
        return true;
    }

    @Override
    public int getSystemStandbyTime() {
        // getInt returns 90 when the property is unset or is not a valid integer.
        return SystemProperties.getInt("persist.standby.timeout", 90);
    }

    @Override
    public int getDefaultSystemSleepIndex() {
        // A fixed index, not read from any property.
        return 4;
    }

    @Override
    public boolean getHdmiOutVisible() {
        return false;
    }

    @Override
    public boolean hasHdmiOut() {
        return false;
    }

    @Override
    public boolean getWiteModeVisible() {
        return true;
    }

    @Override
    public String getSourceName(int index) {
        // The names the boot source lists give each source id; null for any other id.
        switch (index) {
            case 0:
                return mContext.getResources().getString(R.string.inputsource_atv);
            case 2:
                return mContext.getResources().getString(R.string.inputsource_dtv);
            case 3:
                return mContext.getResources().getString(R.string.inputsource_av);
            case 6:
                return mContext.getResources().getString(R.string.inputsource_vga);
            case 7:
                return mContext.getResources().getString(R.string.inputsource_vga2);
            case 8:
                return mContext.getResources().getString(R.string.inputsource_ypbpr);
            case 10:
                return mContext.getResources().getString(R.string.inputsource_hdmi1);
            case 11:
                return mContext.getResources().getString(R.string.inputsource_hdmi2);
            case 12:
                return mContext.getResources().getString(R.string.inputsource_hdmi3);
            case 13:
                return mContext.getResources().getString(R.string.inputsource_hdmi4);
            case 14:
                return mContext.getResources().getString(R.string.inputsource_ops);
            case 15:
                return mContext.getResources().getString(R.string.inputsource_dp);
            case 16:
                return mContext.getResources().getString(R.string.inputsource_android);
            // Ids 1, 4, 5 and 9, negative ids and ids above 16 end up here, so callers must handle
            // a null name; for example, index 10 gives the hdmi1 string but index 9 gives null.
            default:
                return null;
        }
    }
}
