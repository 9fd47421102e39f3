/*
 * Mutable holder for one app choice in the home screen list: package name, label, icon and a
 * selected flag, with plain getters and setters and no checks.
 */
package com.talrarex.systemsetting.common.bean;

import android.graphics.drawable.Drawable;

/**
 * An app that can be placed on the home screen, and whether it is chosen.
 */
public class HomeScreenAppBean {

    private String packageName;
    private String appName;
    private Drawable appIcon;
    /**
     * Starts false, so a new bean is unselected until setSelected(true) is called.
     */
    private boolean isSelected;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
