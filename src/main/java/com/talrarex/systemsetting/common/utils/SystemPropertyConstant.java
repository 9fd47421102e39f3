/*
 * Holds the system property key for the default Olson time zone ID.
 */
package com.talrarex.systemsetting.common.utils;

public class SystemPropertyConstant {

    public static final String KEY_DEFAULT_TIMEZONE_OLSON_ID = "persist.sys.deftimezone";

}
