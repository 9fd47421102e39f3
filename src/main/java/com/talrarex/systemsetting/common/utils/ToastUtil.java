/*
 * Reuses one static Toast across calls, changing its text when the message differs and showing it
 * again when the message repeats. The context and duration of the first call stay for the whole
 * process.
 */
package com.talrarex.systemsetting.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static String oldMsg;
    private static Toast toast;
    private static long preTime;
    private static long curTime;

    public static void showToast( Context context, int stringRes, boolean isLongTime ) {
        String message = context.getResources().getString( stringRes );
        showToast( context, message, isLongTime );
    }

    public static void showToast( Context context, String message, boolean isLongTime ) {
        // The first call creates the toast; its duration cannot be changed by later calls.
        if( toast == null ) {
            if( isLongTime ) {
                toast = Toast.makeText( context, message, Toast.LENGTH_LONG );
            } else {
                toast = Toast.makeText( context, message, Toast.LENGTH_SHORT );
            }
            toast.show();
            preTime = System.currentTimeMillis();
        } else {
            curTime = System.currentTimeMillis();
            // oldMsg is set only in the else branch, so after the first toast, a repeat of that
            // same message still goes through setText.
            if( message.equals( oldMsg ) ) {
                if( curTime - preTime > 0 ) {
                    toast.show();
                }
            } else {
                oldMsg = message;
                toast.setText( message );
                toast.show();
            }
        }
        // Also runs after the first branch, replacing its timestamp with curTime, which is 0 until
        // a later call sets it.
        preTime = curTime;
    }
}
