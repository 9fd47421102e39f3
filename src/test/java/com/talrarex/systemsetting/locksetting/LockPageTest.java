/*
 * Drives the Lock page of MainActivity through its views as a user would, once per layout variant,
 * and checks what each action leaves in preferences (SPUtil), in ContentProviderImpl and on
 * screen. Each test sets its preconditions in preferences or the provider, then calls open() to
 * launch the activity on page 1 and find the LockFragment's view. It then clicks rows and reads
 * the newest dialog back from ShadowDialog. Clicks are followed by a main-looper idle so
 * animations and posted work finish before the checks; picture copies run off the main thread and
 * are polled for. The controller fields let tearDown end every activity a test started.
 */
package com.talrarex.systemsetting.locksetting;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.talrarex.systemsetting.AppHost;
import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.provider.ContentProviderImpl;
import com.talrarex.systemsetting.common.utils.PasswordMD5Utils;
import com.talrarex.systemsetting.common.utils.SPUtil;
import com.talrarex.systemsetting.common.view.activity.AppLockActivity;
import com.talrarex.systemsetting.common.view.activity.MainActivity;
import com.talrarex.systemsetting.locksetting.view.LockFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Lock page (index 1), jobs L1-L6 of notes/pages.md, in each layout variant that holds its views. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
public class LockPageTest {

    /** All three include fragment_lock, so every job runs in each. */
    @ParameterizedRobolectricTestRunner.Parameters(name = "variant \"{0}\"")
    public static List<Object[]> variants() {
        // Each row is the constructor's one argument, passed to AppHost.setUserCode in setUp; the
        // name puts it in each test's label.
        return Arrays.asList(new Object[][]{{""}, {"SMART"}, {"HAIKANG"}});
    }

    /**
     * Slot i of the picture dialog has its add tile at ADD[i] and its remove icon at CLOSE[i]; the
     * tests check that the remove icon is shown only while the slot holds a picture.
     */
    private static final int[] ADD = {R.id.add_root1, R.id.add_root2, R.id.add_root3, R.id.add_root4,
            R.id.add_root5, R.id.add_root6};
    private static final int[] CLOSE = {R.id.close_iv1, R.id.close_iv2, R.id.close_iv3, R.id.close_iv4,
            R.id.close_iv5, R.id.close_iv6};

    private final String variant;
    private Application app;
    private ActivityController<MainActivity> controller;
    /**
     * Set only by the settings password test; tearDown ends it when present.
     */
    private ActivityController<AppLockActivity> lock;
    private MainActivity activity;
    /**
     * Root view of the LockFragment; rows are looked up in it and not in the activity, since other
     * pages' fragments are created with it.
     */
    private View page;

    public LockPageTest(String variant) {
        this.variant = variant;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Automatic time off, so the advanced page (created with this one) starts no NTP sync.
        SPUtil.put(app, "isAutoTime", false);
        // Must come before open(), so the launched activity inflates this variant's layout.
        AppHost.setUserCode(variant);
    }

    @After
    public void tearDown() {
        // lock stays null unless the test launched the pin pad.
        if (lock != null) {
            lock.pause().stop().destroy();
        }
        // Every test calls open(), so controller is set by the time this runs.
        controller.pause().stop().destroy();
    }

    private void open() {
        // Opens MainActivity on page 1 and keeps the view of the LockFragment found among its
        // fragments.
        controller = AppHost.launch(1);
        activity = controller.get();
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof LockFragment) {
                page = f.getView();
            }
        }
    }

    /** Clicks a row of the page and lets its animations end. */
    private void click(int id) {
        page.findViewById(id).performClick();
        settle();
    }

    private static void settle() {
        // Runs the main-looper tasks that fall due within one second of fake time, which lets the
        // page's section animations end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Each PIN row of a dialog holds its own dialog_item_i_edt, so the row id picks which field is
     * typed into.
     */
    private static void type(Dialog dialog, int row, String pin) {
        ((EditText) dialog.findViewById(row).findViewById(R.id.dialog_item_i_edt)).setText(pin);
    }

    private static boolean shown(Dialog dialog, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as not shown.
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks the view showing this text. */
    private static boolean clickText(View view, String text) {
        // Searches depth first and clicks the first TextView whose text equals the given one,
        // returning its performClick result; a false result lets the search go on to later
        // siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private File picture(String name) throws Exception {
        // The file holds its own name as bytes, not image data, so copies can be compared byte for
        // byte; even so, notes.txt is refused while b.PNG and c.bmp are taken.
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        }
        return file;
    }

    /** An open section is shown at its full height; a closed one is pulled up out of sight. */
    private static void assertOpen(boolean open, View container) {
        // Open means no top padding, visible and fully opaque; closed means a negative top padding
        // pulls the section up and its measured height is zero.
        if (open) {
            assertEquals(0, container.getPaddingTop());
            assertTrue(container.getVisibility() == View.VISIBLE && container.getAlpha() == 1f);
        } else {
            assertTrue(container.getPaddingTop() < 0);
            assertEquals(0, container.getMeasuredHeight());
        }
    }

    @Test
    public void lockSwitchKeepsItsStateAndOpensOrGreysTheOptions() {
        open();
        // The options section starts open because the lock switch starts on.
        View options = page.findViewById(R.id.ll_container_lock_mode);
        assertTrue(((Checkable) page.findViewById(R.id.sb_lock_switch)).isChecked());
        assertOpen(true, options);

        // Tapping the whole row turns the lock off: lockEnable is stored false, the options close,
        // and the rows inside are disabled and greyed.
        click(R.id.ll_lock_mode);
        assertFalse((Boolean) SPUtil.get(app, "lockEnable", true));
        assertFalse(((Checkable) page.findViewById(R.id.sb_lock_switch)).isChecked());
        assertOpen(false, options);
        for (int id : new int[]{R.id.ll_lock_password, R.id.sb_lock_password, R.id.ll_lock_pin}) {
            assertFalse(page.findViewById(id).isEnabled());
        }
        assertEquals(app.getColor(R.color.line_white),
                ((TextView) page.findViewById(R.id.tv_title_lock_password)).getCurrentTextColor());

        // Tapping the switch itself turns the lock back on; the rows are enabled again and their
        // titles return to default_white.
        click(R.id.sb_lock_switch);
        assertTrue((Boolean) SPUtil.get(app, "lockEnable", false));
        assertOpen(true, options);
        for (int id : new int[]{R.id.ll_lock_password, R.id.sb_lock_password, R.id.ll_lock_pin}) {
            assertTrue(page.findViewById(id).isEnabled());
        }
        assertEquals(app.getColor(R.color.default_white),
                ((TextView) page.findViewById(R.id.tv_title_change_password)).getCurrentTextColor());
    }

    private void pick(Dialog dialog, int slot, File file) {
        pick(dialog, slot, Uri.fromFile(file));
    }

    /** Taps the slot's add tile and answers the pick request with the uri, as the picker app does. */
    private void pick(Dialog dialog, int slot, Uri uri) {
        // The add tile must raise a pick request for JPEG images carrying the XBHFM extra; the
        // result is then delivered to the activity as the picker app would send it, with the uri
        // as data.
        dialog.findViewById(ADD[slot]).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals("image/jpeg", request.intent.getType());
        assertEquals("XBHSS_SELECT_LP", request.intent.getStringExtra("XBHFM"));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Lets the activity handle the result and finish any work it posted.
        AppHost.idle();
    }

    /** The paths of the files in dir, joined as the app stores them. */
    private static String paths(File dir, String... names) {
        // Joins the full paths with "path:" between them and none before the first; for a.jpg and
        // c.bmp this gives dir/a.jpg, then path:, then dir/c.bmp, with no spaces.
        StringBuilder joined = new StringBuilder();
        for (String name : names) {
            joined.append(joined.length() == 0 ? "" : "path:").append(new File(dir, name));
        }
        return joined.toString();
    }

    @Test
    public void lockPicturesArePickedRemovedAndCopiedOnConfirm() throws Exception {
        open();
        click(R.id.ll_lock_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A name that is not an image is refused with a toast and slot 0 stays empty, so the six
        // pictures below start again at slot 0.
        pick(dialog, 0, picture("notes.txt"));
        assertEquals(app.getString(R.string.common_select_failed_error_type), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(dialog, CLOSE[0]));
        String[] names = {"a.jpg", "b.PNG", "c.bmp", "d.jpg", "e.jpg", "f.png"};
        for (int slot = 0; slot < 6; slot++) {
            pick(dialog, slot, picture(names[slot]));
            assertTrue(shown(dialog, CLOSE[slot]));
        }
        // Six fill every slot: no tile opens the picker any more.
        for (int add : ADD) {
            dialog.findViewById(add).performClick();
        }
        // With all six slots full, no tile raised a pick request, so nothing is queued.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        // Removing slot 1 (b.PNG) rewrites the stored list at once with the five cache paths,
        // while the provider path stays " " until Confirm.
        dialog.findViewById(CLOSE[1]).performClick();
        String[] kept = {"a.jpg", "c.bmp", "d.jpg", "e.jpg", "f.png"};
        assertEquals(paths(app.getCacheDir(), kept), SPUtil.get(app, "lockBitmap_Key", ""));
        assertEquals(" ", ContentProviderImpl.getLockPicturePath(app));

        // clickText returns true only if a view with the Confirm text took the click.
        assertTrue(clickText(dialog.getWindow().getDecorView(), app.getString(R.string.common_button_confirm)));
        // The copies are made on an io thread.
        for (int i = 0; i < 100 && !text(R.id.tv_describe_lock_image).startsWith("5"); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        // After the copy, both stores hold paths in the external lockpictrue folder in the kept
        // order, each copy matches its source bytes, and the removed b.PNG was never copied.
        File dir = app.getExternalFilesDir("lockpictrue");
        assertEquals(paths(dir, kept), ContentProviderImpl.getLockPicturePath(app));
        assertEquals(paths(dir, kept), SPUtil.get(app, "lockBitmap_Key", ""));
        for (String name : kept) {
            assertArrayEquals(name.getBytes(), Files.readAllBytes(new File(dir, name).toPath()));
        }
        assertFalse(new File(dir, "b.PNG").exists());
        // Five pictures show the slide-show count text, the picture mode becomes selected and the
        // dialog closes.
        assertEquals("5 " + app.getString(R.string.num_bitmap_slide_show), text(R.id.tv_describe_lock_image));
        assertEquals(app.getString(R.string.lock_image), text(R.id.tv_describe_lock_mode));
        assertTrue(page.findViewById(R.id.iv_lock_image).isSelected());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void lockPictureFromTheMediaStoreIsTakenByItsFile() throws Exception {
        File file = picture("a.jpg");
        // Set before the provider is created so its query answers with this file.
        MediaStore.file = file.getPath();
        Robolectric.setupContentProvider(MediaStore.class, "media");
        open();
        click(R.id.ll_lock_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A media-store uri is turned into the file path that the query returns, so slot 0 is
        // filled.
        pick(dialog, 0, Uri.parse("content://media/external/images/media/7"));
        assertTrue(shown(dialog, CLOSE[0]));

        // A provider that names no file: the pick is refused with a word.
        pick(dialog, 1, Uri.parse("content://com.android.providers.media.documents/document/image%3A12"));
        // Only the media authority is registered here, so this documents uri yields no file and
        // slot 1 stays empty.
        assertEquals(app.getString(R.string.common_select_failed_error_type), ShadowToast.getTextOfLatestToast());
        assertFalse(shown(dialog, CLOSE[1]));
    }

    @Test
    public void lockPicturesWithNoExternalStorageCloseTheLoadingDialog() throws Exception {
        open();
        click(R.id.ll_lock_image);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog, 0, picture("a.jpg"));
        // No external storage: the app has no external files folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNKNOWN);
        assertNull(app.getExternalFilesDir("lockpictrue"));

        // Confirm opens a loading dialog; there is no folder to copy into, and the loop waits up
        // to about five seconds for that dialog to close.
        assertTrue(clickText(dialog.getWindow().getDecorView(), app.getString(R.string.common_button_confirm)));
        Dialog loading = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Thread.sleep(50);
            AppHost.idle();
        }
        assertFalse(loading.isShowing());
        // When nothing could be copied, the provider path is left at " ".
        assertEquals(" ", ContentProviderImpl.getLockPicturePath(app));
    }

    /** The media store, as far as a picked image's file is asked for. */
    public static class MediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * setupContentProvider.
         */
        static String file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void noLockPictureClearsTheStoredPaths() throws Exception {
        // With one stored picture the count text uses num_spread, not the slide-show text that
        // five pictures get.
        String path = picture("a.jpg").getPath();
        ContentProviderImpl.setLockPictruePath(app, path);
        SPUtil.put(app, "lockBitmap_Key", path);
        open();
        assertEquals("1 " + app.getString(R.string.num_spread), text(R.id.tv_describe_lock_image));

        // Choosing no picture clears only the provider path: the preference list stays as it was,
        // the mode text becomes lock_disable and the count text empties.
        click(R.id.ll_lock_pin_none);
        assertEquals(" ", ContentProviderImpl.getLockPicturePath(app));
        assertEquals(path, SPUtil.get(app, "lockBitmap_Key", ""));
        assertEquals(app.getString(R.string.lock_disable), text(R.id.tv_describe_lock_mode));
        assertEquals("", text(R.id.tv_describe_lock_image));
        assertTrue(page.findViewById(R.id.iv_lock_pin_none).isSelected());
        assertFalse(page.findViewById(R.id.iv_lock_image).isSelected());
    }

    @Test
    public void lockPinIsSetWithTwoMatchingEntriesAndRemovedOnlyWithIt() {
        open();
        Checkable lockPassword = (Checkable) page.findViewById(R.id.sb_lock_password);
        View pinRows = page.findViewById(R.id.ll_container_lock_pin);
        // No PIN is stored yet, so the PIN rows start closed.
        assertOpen(false, pinRows);

        // Turning the PIN switch on with no PIN opens a dialog; No leaves the switch off and the
        // provider flag at "false".
        click(R.id.sb_lock_password);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_btn).performClick();
        assertFalse(lockPassword.isChecked());
        assertEquals("false", ContentProviderImpl.getLockPasswordEnable(app));

        click(R.id.ll_lock_password);
        dialog = ShadowDialog.getLatestDialog();
        // Two entries that differ disable OK and show error_tv; making them match enables OK
        // again.
        type(dialog, R.id.set_password_1, "1234");
        type(dialog, R.id.set_password_2, "1243");
        assertFalse(dialog.findViewById(R.id.ok_btn).isEnabled());
        assertTrue(shown(dialog, R.id.error_tv));
        type(dialog, R.id.set_password_2, "1234");
        assertTrue(dialog.findViewById(R.id.ok_btn).isEnabled());
        dialog.findViewById(R.id.ok_btn).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals("true", ContentProviderImpl.getLockPasswordEnable(app));
        // The provider keeps the PasswordMD5Utils hash, not the PIN itself.
        assertEquals(PasswordMD5Utils.stringMD5("1234"), ContentProviderImpl.getLockPasswd(app));
        assertTrue(lockPassword.isChecked());
        assertOpen(true, pinRows);

        // Off asks for the current PIN; Cancel keeps the switch on.
        click(R.id.sb_lock_password);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.no_btn).performClick();
        assertTrue(lockPassword.isChecked());
        click(R.id.sb_lock_password);
        dialog = ShadowDialog.getLatestDialog();
        // A wrong current PIN keeps OK disabled and shows the row's error text; the right one lets
        // OK clear the PIN to " " and set the flag to "false".
        type(dialog, R.id.llConfirmPassword, "9999");
        assertFalse(dialog.findViewById(R.id.ok_btn).isEnabled());
        assertTrue(dialog.findViewById(R.id.llConfirmPassword).findViewById(R.id.dialog_item_i_error_tv).isShown());
        type(dialog, R.id.llConfirmPassword, "1234");
        dialog.findViewById(R.id.ok_btn).performClick();
        settle();
        assertEquals("false", ContentProviderImpl.getLockPasswordEnable(app));
        assertEquals(" ", ContentProviderImpl.getLockPasswd(app));
        assertFalse(lockPassword.isChecked());
        assertOpen(false, pinRows);
    }

    @Test
    public void lockPinChangeNeedsTheOldPin() {
        // A PIN is stored before launch, so the page opens with its PIN rows shown.
        ContentProviderImpl.setLockPasswdEnable(app, "true");
        ContentProviderImpl.setLockPasswd(app, PasswordMD5Utils.stringMD5("1234"));
        open();
        assertOpen(true, page.findViewById(R.id.ll_container_lock_pin));

        click(R.id.ll_lock_pin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.ok_btn);
        // Matching new entries alone don't enable OK; the old PIN row decides it.
        type(dialog, R.id.chang_password_2, "5678");
        type(dialog, R.id.chang_password_3, "5678");
        assertFalse(ok.isEnabled());
        type(dialog, R.id.chang_password_1, "1111");
        assertFalse(ok.isEnabled());
        assertTrue(dialog.findViewById(R.id.chang_password_1).findViewById(R.id.dialog_item_i_error_tv).isShown());
        type(dialog, R.id.chang_password_1, "1234");
        assertTrue(ok.isEnabled());
        ok.performClick();
        // Only the hash changes; the enable flag stays "true".
        assertEquals(PasswordMD5Utils.stringMD5("5678"), ContentProviderImpl.getLockPasswd(app));
        assertEquals("true", ContentProviderImpl.getLockPasswordEnable(app));
    }

    @Test
    public void settingsPasswordIsSetChangedAndTurnedOffAndUnlocksTheApp() {
        open();
        assertEquals(app.getString(R.string.lock_settings_security_disable), text(R.id.tv_describe_app_lock));
        click(R.id.ll_app_lock);
        assertOpen(true, page.findViewById(R.id.ll_container_app_lock));

        // With no settings password stored, this row opens the set dialog; the password goes to
        // preferences as a hash under settingsSecurity, not to the provider.
        click(R.id.ll_app_lock_enable);
        Dialog dialog = ShadowDialog.getLatestDialog();
        type(dialog, R.id.set_password_1, "1234");
        type(dialog, R.id.set_password_2, "1234");
        dialog.findViewById(R.id.ok_btn).performClick();
        assertTrue((Boolean) SPUtil.get(app, "settingsSecurityEnable", false));
        assertEquals(PasswordMD5Utils.stringMD5("1234"), SPUtil.get(app, "settingsSecurity", ""));
        assertEquals(app.getString(R.string.lock_settings_security_enable), text(R.id.tv_describe_app_lock));
        assertTrue(page.findViewById(R.id.iv_app_lock_enable).isSelected());

        // Changing it needs the old one, whichever field is filled first.
        click(R.id.ll_app_lock_enable);
        dialog = ShadowDialog.getLatestDialog();
        View ok = dialog.findViewById(R.id.ok_btn);
        type(dialog, R.id.chang_password_1, "1111");
        type(dialog, R.id.chang_password_2, "5678");
        type(dialog, R.id.chang_password_3, "5678");
        assertFalse(ok.isEnabled());
        type(dialog, R.id.chang_password_1, "1234");
        assertTrue(ok.isEnabled());
        ok.performClick();
        assertEquals(PasswordMD5Utils.stringMD5("5678"), SPUtil.get(app, "settingsSecurity", ""));

        // Back on the main screen the Lock entry asks for it; the old one fails, the new one opens.
        controller.pause().stop().restart().resume();
        AppHost.idle();
        // Pausing, stopping, restarting and resuming the main activity makes it start
        // AppLockActivity; Robolectric only records that start, so the test builds the pin pad
        // itself from the captured intent.
        Intent pinPad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppLockActivity.class.getName(), pinPad.getComponent().getClassName());
        lock = Robolectric.buildActivity(AppLockActivity.class, pinPad).setup();
        // Keys one to four enter 1234, the old password, which is refused and leaves the pad open;
        // keys five to eight enter 5678, the new one, after which the pad finishes and the app is
        // no longer locked.
        for (int id : new int[]{R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight}) {
            assertFalse(lock.get().isFinishing());
            lock.get().findViewById(id).performClick();
            AppHost.idle();
        }
        assertTrue(lock.get().isFinishing());
        assertFalse(MainActivity.isAppLocked);

        // Turning the password off stores false, and the next return to the activity starts no pin
        // pad.
        click(R.id.ll_app_lock_disable);
        assertFalse((Boolean) SPUtil.get(app, "settingsSecurityEnable", true));
        assertEquals(app.getString(R.string.lock_settings_security_disable), text(R.id.tv_describe_app_lock));
        controller.pause().stop().restart().resume();
        AppHost.idle();
        assertFalse(MainActivity.isAppLocked);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
