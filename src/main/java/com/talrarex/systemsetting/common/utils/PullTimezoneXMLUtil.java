/*
 * Builds the zone list for the picker by pulling the XML resource event by event. For each
 * timezone element it reads the id attribute, then the element text as the city, and formats the
 * zone's current offset. A parse error ends the loop and returns the zones read so far, so the
 * list may be partial. The parser is always closed.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.talrarex.systemsetting.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the zone list of res/xml/timezones.xml, entries like
 * {@code <timezone id="Europe/Berlin">Berlin</timezone>}, in file order.
 */
public class PullTimezoneXMLUtil {
    private static final String TAG = "PullTimezoneXMLUtil";

    /**
     * Each map holds "id" (Olson id), "name" (city) and "gmt", the zone's offset now, e.g.
     * "GMT+01:00" or "GMT-03:30".
     */
    public static List<HashMap<String, Object>> getZones(Context context) {
        List<HashMap<String, Object>> zones = new ArrayList<>();
        // One instant is used for all zones, and each offset includes daylight saving in force
        // now, so Berlin reads GMT+02:00 in summer and GMT+01:00 in winter.
        long now = System.currentTimeMillis();
        XmlResourceParser parser = context.getResources().getXml(R.xml.timezones);
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG && "timezone".equals(parser.getName())) {
                    String id = parser.getAttributeValue(null, "id");
                    // An unknown id resolves to GMT, so its row reads GMT+00:00 instead of
                    // failing.
                    int minutes = TimeZone.getTimeZone(id).getOffset(now) / 60000;
                    HashMap<String, Object> zone = new HashMap<>();
                    zone.put("id", id);
                    // nextText must come after the attribute read, since it moves the parser onto
                    // the element's end tag.
                    zone.put("name", parser.nextText());
                    zone.put("gmt", String.format(Locale.US, "GMT%c%02d:%02d",
                            minutes < 0 ? '-' : '+', Math.abs(minutes) / 60, Math.abs(minutes) % 60));
                    zones.add(zone);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getZones: " + e.getMessage());
        } finally {
            parser.close();
        }
        return zones;
    }
}
