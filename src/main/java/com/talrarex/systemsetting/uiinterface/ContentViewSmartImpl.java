/*
 * Layout provider PlatformManager picks in its first usercode branch; the advanced, about and lock
 * pages each inflate their own smart layout from the container's context.
 */
package com.talrarex.systemsetting.uiinterface;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrarex.systemsetting.R;

public class ContentViewSmartImpl implements IContentViewImpl {

    @Override
    public View getAdvancedFragmentView(ViewGroup container) {
        // Not attached to the container; the caller adds the returned view, and a null container
        // throws.
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_advanced_layout_smart, container,false);
    }

    @Override
    public View getAboutFragmentView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_about_smart, container, false);
    }

    @Override
    public View getLockFragmentView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_lock_smart, container, false);
    }

    @Override
    public void setContentView(Activity context) {

    }
}
