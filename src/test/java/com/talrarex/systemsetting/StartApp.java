/*
 * Runs under JUnit only as an entry point. It reads the index and variant system properties and
 * passes the variant to AppHost.setUserCode before AppHost.launch. It then prints the visible
 * texts of the window's decor view and draws that view into a bitmap, which it saves as a PNG. The
 * NATIVE graphics mode is what lets draw produce real pixels.
 */
package com.talrarex.systemsetting;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talrarex.systemsetting.common.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: `mvn -q test -Pstart [-Dindex=N] [-Dvariant=SMART|KONKA|HAIKANG]` creates the
 * application with the stand-ins bound, launches MainActivity on page N in that layout variant on a
 * 1920x1080 screen, prints the texts shown and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String index = System.getProperty("index", "");
        String variant = System.getProperty("variant", "");
        AppHost.setUserCode(variant);
        // An empty index becomes null, so MainActivity opens its default page; a value that is not
        // a number makes Integer.valueOf throw NumberFormatException before anything is launched.
        MainActivity activity = AppHost.launch(index.isEmpty() ? null : Integer.valueOf(index)).get();
        View root = activity.getWindow().getDecorView();
        for (String text : AppHost.shownTexts(root)) {
            System.out.println(text);
        }
        // The decor view has been laid out for the configured 1920x1080 screen, so the bitmap
        // takes that size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, index 5 with variant KONKA gives target/start/screen-5-KONKA.png, and no
        // properties give screen-default.png, all relative to the working directory.
        File png = new File("target/start/screen-" + (index.isEmpty() ? "default" : index)
                + (variant.isEmpty() ? "" : "-" + variant) + ".png").getAbsoluteFile();
        // Creates target/start when it is missing; opening the stream below throws if the
        // directory still does not exist.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The PNG encoder is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);
    }
}
