/*
 * Works around views left in the platform input method manager after an activity ends. One
 * registration hooks the destroy of every activity, and each destroy runs a reflective sweep that
 * nulls the manager's view fields pointing into that activity. The flag is static, so a second
 * call does nothing, even with another Application. The sweep can also be called directly with any
 * Context.
 */
package com.talrarex.systemsetting.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * InputMethodManager keeps the last focused views in its fields, which holds a destroyed activity
 * in memory. These clear them; fields this platform does not have are skipped.
 */
public class IMMLeaks {
    /**
     * Set before registering, so any repeat call returns at once.
     */
    private static boolean isRegistered;

    /**
     * Clears the leak for every activity of the app when it is destroyed. Registers once.
     */
    public static void fixFocusedViewLeak(Application application) {
        if (isRegistered) {
            return;
        }
        isRegistered = true;
        // Only onActivityDestroyed does work; the other callbacks are required by the interface
        // and left empty.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                fixInputMethodManagerLeak(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Sets the manager's view fields to null where they hold a view of destContext.
     */
    public static void fixInputMethodManagerLeak(Context destContext) {
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no manager there is nothing to clear.
        if (imm == null) {
            return;
        }
        // Each name is tried on its own, so one missing field does not stop the others from being
        // cleared.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                // The fields are private, so access has to be opened before get and set.
                field.setAccessible(true);
                Object view = field.get(imm);
                // Compared by identity with destContext: a view from another activity, or one
                // whose context is only a wrapper around the activity, is left in place.
                if (view instanceof View && ((View) view).getContext() == destContext) {
                    field.set(imm, null);
                }
            } catch (Throwable t) {
                // missing or inaccessible on this platform
            }
        }
    }
}
