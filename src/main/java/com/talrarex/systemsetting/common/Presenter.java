/*
 * Base presenter whose subclasses must handle pause, resume and destroy.
 */
package com.talrarex.systemsetting.common;

public abstract class Presenter {
    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();
}
