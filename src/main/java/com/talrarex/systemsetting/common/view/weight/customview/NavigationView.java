/*
 * Keeps selection and focus on the same entry, with three routes that all end in
 * setSelected(true): a call from code, performClick, and gaining focus. Selecting requests focus,
 * and gaining focus selects, so an entry reached either way ends up both focused and selected and
 * tells the listener.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * One entry of the main navigation; its icon and label are declared in the layout. Selecting it
 * by code, by a click or by D-pad focus tells the listener; deselecting does not. The selected
 * entry takes the focus, so focus and selection stay on the same entry.
 */
public class NavigationView extends LinearLayout {
    /**
     * Stays null until set. Without a listener, clicks and focus do not select, and
     * setSelected(true) only selects and takes focus.
     */
    private OnSelectedChangListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setClickable(true);
    }

    /**
     * An entry that selects also takes the focus in touch mode: the focus then never leaves the
     * selected entry, so leaving touch mode can't hand it to (and select) the first entry.
     */
    public void setOnSelectedChangListener(OnSelectedChangListener listener) {
        mListener = listener;
        setFocusableInTouchMode(true);
    }

    /**
     * A disabled entry only looks greyed; it can still be selected, which is how a locked entry
     * leads to the PIN pad.
     */
    public void setNavigationEnable(boolean enable) {
        setAlpha(enable ? 1f : 0.4f);
    }

    @Override
    public void setSelected(boolean selected) {
        // Must run before requestFocus. onFocusChanged skips an entry that is already selected,
        // and that is what stops the two methods from calling each other endlessly.
        super.setSelected(selected);
        if (selected) {
            requestFocus();
            if (mListener != null) {
                // Called on every setSelected(true), even when the entry is already selected, so
                // the listener can hear the same entry twice.
                mListener.selectedChanged(this);
            }
        }
    }

    @Override
    public boolean performClick() {
        if (mListener != null) {
            // Selects before super runs, so the selection listener hears about it before any click
            // listener does.
            setSelected(true);
        }
        return super.performClick();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Focus moved here by the D-pad selects the entry. Losing focus never deselects it.
        if (gainFocus && mListener != null && !isSelected()) {
            setSelected(true);
        }
    }

    public interface OnSelectedChangListener {
        void selectedChanged(View navigationView);
    }
}
