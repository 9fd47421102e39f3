/*
 * Reports a wallpaper change; the presenter posts it to the main thread.
 */
package com.talrarex.systemsetting.advancedsetting.model;

/**
 * Description: 选择壁纸的结果回调接口
 */

public interface ISelectWallperListener {
    void onSelectWallpaper(boolean isSuccess);
}
