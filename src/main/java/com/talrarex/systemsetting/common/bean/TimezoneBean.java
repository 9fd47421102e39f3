/*
 * Row of the time zone list; it hands the city name to the base class as the index text, so rows
 * group and sort by city rather than by offset.
 */
package com.talrarex.systemsetting.common.bean;

/**
 * A time zone row: city name, offset text (e.g. "GMT+01:00") and Olson id; indexed by city.
 */
public class TimezoneBean extends BaseIndexPinyinBean {

    private String city;
    private String cityZone;
    /**
     * Zone id in the same form as the id attribute read by PullTimezoneXMLUtil, e.g.
     * Europe/Berlin.
     */
    private String olsonId;

    @Override
    public String getTarget() {
        return city;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityZone() {
        return cityZone;
    }

    public void setCityZone(String cityZone) {
        this.cityZone = cityZone;
    }

    public String getOlsonId() {
        return olsonId;
    }

    public void setOlsonId(String olsonId) {
        this.olsonId = olsonId;
    }
}
