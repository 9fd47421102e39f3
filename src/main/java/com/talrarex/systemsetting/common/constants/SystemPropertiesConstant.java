/*
 * Android system property keys used by the settings code.
 */
package com.talrarex.systemsetting.common.constants;

public class SystemPropertiesConstant {

    /**
     * Keys prefixed persist. survive reboot, ro. keys cannot change after boot, and other sys.
     * keys are lost on reboot.
     */
    public static final String SYSTEM_PROPERTIES_KEY_ONLYTV = "persist.sys.onlytv";
    public static final String SYSTEM_PROPERTIES_MULTI_POINT_SHOW = "persist.sys.multipointshow";
    public static final String SYSTEM_PROPERTIES_MULTI_POINT = "persist.sys.multipoint";
    public static final String SYSTEM_PROPERTIES_OPS_DEVICE_TYPE = "persist.ops.device.type";
    public static final String SYSTEM_PROPERTIES_USER_NAME = "persist.sys.username";
    public static final String SYSTEM_PROPERTIES_STANDBY_ENABLE = "persist.str.standby.enable";
    /**
     * This is fixed at build time, unlike persist.sys.locale, which holds the locale the user has
     * chosen.
     */
    public static final String SYSTEM_PROPERTIES_DEFAULT_LANGUAGE = "ro.product.locale";
    public static final String SYSTEM_PROPERTIES_CURRENT_LANGUAGE = "persist.sys.locale";
    public static final String SYSTEM_PROPERTIES_STANDBY_TIME = "persist.standby.timeout";
    public static final String SYS_POWER_OFF_CONFIRM = "sys.power.off.confirm";

}
