/*
 * Adds no behaviour to RecyclerView. Its two-argument constructor is the one layout inflation
 * calls, so the class can be named in a layout file.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The Wi-Fi list of the network page: a plain RecyclerView declared in its layout.
 */
public class WifiRecyclerView extends RecyclerView {

    public WifiRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
