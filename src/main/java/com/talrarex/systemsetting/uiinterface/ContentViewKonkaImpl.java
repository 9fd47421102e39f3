/*
 * Layout provider PlatformManager picks in its second usercode branch: it has its own advanced
 * layout but reuses ContentViewCommonImpl's about and lock layouts.
 */
package com.talrarex.systemsetting.uiinterface;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrarex.systemsetting.R;

public class ContentViewKonkaImpl implements IContentViewImpl {
    @Override
    public View getAdvancedFragmentView(ViewGroup container) {
        return LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_advanced_layout_konka,container, false);
    }

    @Override
    public View getAboutFragmentView(ViewGroup container) {
        // Same layout as ContentViewCommonImpl, so edits to fragment_about change both variants.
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
