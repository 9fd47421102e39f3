/*
 * Shared fixture for the Advanced page tests. Before each test it sets the default time zone to
 * UTC, runs Rx IO work on the calling thread, turns automatic time off in SPUtil and selects the
 * common layout. After each test it destroys the activity, resets the Rx hooks and restores the
 * time zone. Subclasses call launch first, then drive rows by id through click, expand and
 * reachable, and dialogs through dialog, press, find and turn. flushSingleThread waits for work
 * the page queued on ThreadUtil's worker, then delivers its results on the main looper.
 */
package com.talrarex.systemsetting.advancedsetting;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.utils.ThreadUtil;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.common.view.weight.customview.TimePickerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Advanced page (index 2) as the launcher opens it, driven through its rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
// In the LEGACY graphics mode the pager stays on page 0, so the Advanced page lies off the screen.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public abstract class AdvancedPageBase {
    protected Application app;
    protected ActivityController<MainActivity> controller;
    protected View page;
    private TimeZone timeZone;

    @Before
    public void setUpPage() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The JVM-wide default is saved so tearDownPage can restore it and later test classes do
        // not inherit UTC.
        timeZone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The page's Rx work runs at once on the calling thread; results still come through the main looper.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        // Automatic time off, as the time jobs start from it; the page then starts no NTP sync.
        SPUtil.put(app, "isAutoTime", false);
        // The common layout is the default; a subclass can call setUserCode again before launch to
        // test another variant.
        AppHost.setUserCode("");
    }

    @After
    public void tearDownPage() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaHooks.reset();
        TimeZone.setDefault(timeZone);
    }

    protected void launch() {
        controller = AppHost.launch(2);
        // page is the whole window's decor view, not only the Advanced fragment, so ids resolve
        // anywhere in the activity.
        page = controller.get().getWindow().getDecorView();
    }

    protected void click(int id) {
        tap(page.findViewById(id));
    }

    /** A click, then the frames after it (ButterKnife's click handlers take one click per frame). */
    protected static void tap(View view) {
        view.performClick();
        // idleFor moves the main looper's clock forward 100 ms and runs what falls due in that
        // span, whereas idle runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Opens a collapsed section: a click on its header, then its animations. */
    protected void expand(int id) {
        click(id);
        // One second lets the expand animation finish, so the rows inside get their final layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Scrolls the row into view; true if it then shows on the screen. */
    protected boolean reachable(int id) {
        View row = page.findViewById(id);
        // With immediate set, the scrolling parents jump straight to the row; the idle lets that
        // scroll and the following layout take effect.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        AppHost.idle();
        // A row inside a collapsed section fails this check, which the first Part 1 test relies
        // on.
        return row.isShown() && row.getGlobalVisibleRect(new Rect());
    }

    protected String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the view showing the string (a dialog button, a list row). */
    protected void press(Dialog dialog, int stringId) {
        press(dialog, app.getString(stringId));
    }

    protected void press(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        // A Button is clicked itself; any other match, such as a list row's label, has its parent
        // clicked so the click reaches the row that holds it. A text that is not found makes
        // getParent throw NullPointerException.
        tap(view instanceof android.widget.Button ? view : (View) view.getParent());
    }

    protected static View find(View view, String text) {
        // Depth-first in child order; the first exact match is returned, and null means no view
        // shows the text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Turns a picker wheel with the remote's up/down keys to the index. */
    protected static void turn(Dialog dialog, int id, int index) {
        TimePickerView wheel = dialog.findViewById(id);
        while (wheel.getCurIndex() != index) {
            // DOWN is sent while the wheel is below the target and UP while above; if each key
            // moves one step, going from index 3 to 5 takes two DOWN presses.
            int code = wheel.getCurIndex() < index ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_UP;
            wheel.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        }
    }

    /** Waits for the work queued so far on the app's single worker thread, then runs the main looper. */
    protected static void flushSingleThread() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The countdown is queued behind everything already on the worker, so it runs only after
        // that work has run.
        ThreadUtil.runOnSingleThread(latch::countDown);
        // A five-second bound makes a stuck worker fail the test instead of hanging it.
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        // Results the worker posted back to the main thread are delivered here.
        AppHost.idle();
    }
}
