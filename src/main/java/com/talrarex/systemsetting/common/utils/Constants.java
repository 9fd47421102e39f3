/*
 * Holds the process-wide time zone lists as mutable static fields that any code can fill, read or
 * replace.
 */
package com.talrarex.systemsetting.common.utils;

import com.talrarex.systemsetting.common.bean.TimezoneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constants {
    /**
     * Zones from PullTimezoneXMLUtil.getZones, maps with "id", "name" and "gmt".
     */
    public static List<HashMap<String, Object>> LIST_TIMTZONE_HASHMAP = new ArrayList<>();
    /**
     * Starts empty; nothing here fills it, and the list is not synchronized.
     */
    public static List<TimezoneBean> LIST_TIMEZONE_BEAN = new ArrayList<>();
}
