/*
 * Writes system settings through persisted system properties and supplies a fixed default input
 * method id. Standby time and write mode go to the same properties that ISystemInfoImpl reads. The
 * restore methods reset the standby time to 90 and the locale to the product's built-in locale.
 */
package com.talrarex.systemsetting.platform.systemsetting;

import android.content.Context;
import android.os.SystemProperties;
import android.util.Log;

import com.talrarex.systemsetting.platformapi.ISystemSettingInterface;

public class ISystemSettingImpl implements ISystemSettingInterface {

    private final static String TAG = ISystemSettingImpl.class.getSimpleName();
    public Context mContext;
    private final static String INPUT_METHOD_ID="com.sohu.inputmethod.sogouoem/.SogouIME";
    public ISystemSettingImpl(Context context){
        this.mContext = context;
    }

    @Override
    public void setSystemStandbyTime(int standbyTime) {
        // Minutes, in the property ISystemInfoImpl.getSystemStandbyTime reads back.
        SystemProperties.set("persist.standby.timeout", "" + standbyTime);
    }

    @Override
    public void setMultiPointWriteMode(boolean write) {
        // Concatenation stores the text true or false, which getWriteMode parses back.
        SystemProperties.set("persist.sys.multipoint", "" + write);
    }
    // 默认输入法键
    @Override
    public String getDefaultInputMethod() {
        return INPUT_METHOD_ID;
    }
    @Override
    public void restoreSTR() {

    }


    @Override
    public void restoreDefaultLanguage() {
        // Reads the read-only product locale; the value is logged before it is copied into
        // persist.sys.locale.
        String defaultLang = SystemProperties.get("ro.product.locale");

        Log.d(TAG,"restoreDefaultLanguage: default language is " + defaultLang);
        SystemProperties.set("persist.sys.locale", defaultLang);
    }


    @Override
    public void restoreDefaultStandbyTime() {
        // 90 minutes, the default ISystemInfoImpl.getSystemStandbyTime gives.
        setSystemStandbyTime(90);
    }


}
