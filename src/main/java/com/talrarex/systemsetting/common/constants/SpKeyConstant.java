/*
 * Preference key for the customized-standby flag, kept in one shared place.
 */
package com.talrarex.systemsetting.common.constants;

public class SpKeyConstant {

    public static final String IS_SYSTEM_STANDBY_CUSTOMIZE = "isSystemStandbyCustomize";
}
