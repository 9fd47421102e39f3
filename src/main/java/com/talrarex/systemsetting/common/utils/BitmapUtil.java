package com.talrarex.systemsetting.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;

public class BitmapUtil {
    /**
     * Picks the largest power of two that keeps both halved sides above the request. For example,
     * 4000x3000 with 500x500 requested: halves 2000x1500, then /2 gives 1000x750, then /4 gives
     * 500x375, which stops the loop. The result is 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight
                    && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    private static Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight,
                                            int inSampleSize) {
        // A file the decoder cannot read gives null, which goes back to the caller.
        if (src == null) {
            return null;
        }
        // 如果是放大图片，filter决定是否平滑，如果是缩小图片，filter无影响
        Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
        // createScaledBitmap can return the source itself when the size already matches. Recycling
        // that would destroy the returned bitmap.
        if (src != dst) { // 如果没有缩放，那么不回收
            src.recycle(); // 释放Bitmap的native像素数组
        }
        return dst;
    }

   /**
    * The first pass reads only the image bounds to choose inSampleSize. The second decodes
    * subsampled pixels, which are then stretched to exactly reqWidth x reqHeight, so the aspect
    * ratio is not kept. A file that cannot be decoded gives null.
    */
   public static Bitmap  decodeSampledBitmapFromFile(String filePath,  int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return  createScaleBitmap(BitmapFactory.decodeFile(filePath, options), reqWidth,
                reqHeight, options.inSampleSize);
   }
    /**
     * Only the header is decoded. outMimeType is set only when BitmapFactory recognises the
     * format, so any other readable file counts as not an image.
     */
    public static boolean isImage(File file) {
        if (file != null && file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            return !TextUtils.isEmpty(options.outMimeType);
        }
        return false;
    }
}
