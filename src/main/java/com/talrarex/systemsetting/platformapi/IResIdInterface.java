/*
 * Supplies wallpaper thumbnail and wallpaper resource id arrays that PlatformManager indexes
 * directly.
 */
package com.talrarex.systemsetting.platformapi;

public interface IResIdInterface {
    int[] getWallPaperThumbResId();
    int[] getWallPaperResId();
}
