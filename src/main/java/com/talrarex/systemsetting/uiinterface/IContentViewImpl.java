/*
 * Per-variant source of the advanced, about and lock page views; PlatformManager picks one
 * implementation when it is constructed.
 */
package com.talrarex.systemsetting.uiinterface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public interface IContentViewImpl {
    View getAdvancedFragmentView(ViewGroup container);
    View getAboutFragmentView(ViewGroup container);
    View getLockFragmentView(ViewGroup container);
    void setContentView(Activity context);
}
