/*
 * Lets a view supply the Android Context that its collaborators need.
 */
package com.talrarex.systemsetting.common;

import android.content.Context;

public interface BeanView {
    Context context();
}
