/*
 * Supplies the drawable resource ids for the built-in wallpapers, both as small thumbnails and as
 * full images, taken from the platform R.mipmap constants.
 */
package com.talrarex.systemsetting.platform.platformui;

import android.content.Context;

import com.talrarex.systemsetting.platform.R;
import com.talrarex.systemsetting.platformapi.IResIdInterface;

public class ResIdImpl implements IResIdInterface  {
    private Context mContext;
    public ResIdImpl(Context context){
       this.mContext = context;
    }
    @Override
    public int[] getWallPaperThumbResId() {

        // Each call builds a new five-element array, so a caller may change it without affecting
        // later calls; the order matches getWallPaperResId, wallpaper 1 through 5.
        return new int[]{
                R.mipmap.deafault_small_wallper1,
                R.mipmap.deafault_small_wallper2,
                R.mipmap.deafault_small_wallper3,
                R.mipmap.deafault_small_wallper4,
                R.mipmap.deafault_small_wallper5
        };
    }

    @Override
    public int[] getWallPaperResId() {

        return new int[]{
                R.mipmap.deafault_wallper1,
                R.mipmap.deafault_wallper2,
                R.mipmap.deafault_wallper3,
                R.mipmap.deafault_wallper4,
                R.mipmap.deafault_wallper5
        };
    }
}
