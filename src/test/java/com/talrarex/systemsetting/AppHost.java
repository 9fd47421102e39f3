/*
 * Drives the application the way the board's launcher would. setUserCode writes the layout variant
 * into the app's content provider and clears PlatformManager's cached variant. launch then builds
 * MainActivity through Robolectric with an optional page index and drains the main looper.
 * shownTexts walks the resulting view tree and collects the visible text. setUserCode must run
 * before launch, because the activity reads the variant while it is being set up, and idle is the
 * common way to let work posted to the main thread finish.
 */
package com.talrarex.systemsetting;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.uiinterface.PlatformManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The host's part: launches MainActivity as the board's launcher would, in a given layout variant. */
public final class AppHost {

    private AppHost() {
    }

    /** Stores the provider's user code (SMART, KONKA, HAIKANG; null or "" for the common layouts). */
    public static void setUserCode(String userCode) throws Exception {
        ContentValues values = new ContentValues();
        // A null code is stored as "", so "no variant" and the common layouts follow the same path
        // through the provider.
        values.put(ContentProviderImpl.USERCODE, userCode == null ? "" : userCode);
        RuntimeEnvironment.getApplication().getContentResolver()
                .update(ContentProviderImpl.USER_USERCODE_URI, values, null, null);
        // PlatformManager keeps the first variant it read for the whole process.
        for (String name : new String[]{"platformUiManager", "iContentViewImpl"}) {
            // Both static fields are nulled so the next launch reads the variant just written; if
            // either field is renamed, getDeclaredField throws NoSuchFieldException and the caller
            // sees it.
            Field field = PlatformManager.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Starts MainActivity on the page "index" asks for (null: none asked) and runs the main looper. */
    public static ActivityController<MainActivity> launch(Integer index) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Without the extra, MainActivity chooses its own start page.
        if (index != null) {
            intent.putExtra("index", index.intValue());
        }
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts that show on the screen, in layout order. */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is hidden or wholly clipped off the screen ends the walk for itself and all
        // its children, so a scrolled-off row adds nothing.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Text views with empty text are skipped, so blank labels add no empty entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, which gives the layout order the result
            // promises.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
