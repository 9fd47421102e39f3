/*
 * Shows a PasswordFragment over the lock background and, when the activity finishes, plays a
 * zoom-out exit animation unless the back key led there. The static isFinishedWithAnim flag
 * carries that choice: it is set on every resume and cleared by a back press or back key-down, and
 * finish reads it. Because onBackPressed never calls super, back alone does not close this screen.
 */
package com.talrarex.systemsetting.common.view.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.view.fragment.PasswordFragment;

public class AppLockActivity extends Activity {
    private static final String TAG = "AppLockActivity";
    /**
     * Static, so it is shared by every instance of this activity and outlives each one.
     */
    private static boolean isFinishedWithAnim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_lock);

        addLockFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset here so a back press from an earlier visit does not suppress the animation on this
        // one.
        isFinishedWithAnim = true;
    }

    private void addLockFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.rl_lock_background, new PasswordFragment());
        // Putting the fragment on the back stack lets a fragment-level back step remove it.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void finish() {
        super.finish();

        if (isFinishedWithAnim) {
            // Zero as the enter animation means the revealed screen appears without its own
            // transition.
            overridePendingTransition(0, R.anim.screen_zoom_out);
        }
    }

    @Override
    public void onBackPressed() {
        // Super is never called, so back does not finish the activity; only the flag changes.
        isFinishedWithAnim = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isFinishedWithAnim = false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
