/*
 * Default layout provider used by PlatformManager when the usercode matches none of its named
 * branches; each getter inflates the standard advanced, about or lock layout using the container's
 * context.
 */
package com.talrarex.systemsetting.uiinterface;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrarex.systemsetting.R;

public class ContentViewCommonImpl implements IContentViewImpl {
    @Override
    public View getAdvancedFragmentView(ViewGroup container) {
        // attachToRoot is false, so the container only supplies context and layout params and the
        // caller must add the view; a null container throws.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_advanced_layout,container, false);
    }

    @Override
    public View getAboutFragmentView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_about, container, false);
    }

    @Override
    public View getLockFragmentView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_lock, container, false);
    }

    @Override
    public void setContentView(Activity context) {

    }
}
