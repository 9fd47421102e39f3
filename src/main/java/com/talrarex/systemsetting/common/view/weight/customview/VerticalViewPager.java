/*
 * Lets the stock horizontal ViewPager logic run on vertical movement. A page transformer moves
 * every page from its horizontal slot to a vertical one, and swapXY rescales the touch's y onto
 * the x axis and its x onto y before the pager sees it.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager that pages vertically: the pages are moved from the horizontal strip into a column
 * by a page transformer, and touch coordinates are swapped so a vertical swipe pages.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No edge glow at the first or last page.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancel the horizontal offset, then place the page above or below by its position.
                page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
                // Example: at position 0.5 the page moves back by half its width and down by half
                // its height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
    }

    /**
     * Jumps straight to the page: the navigation switches pages, and a smooth scroll would run
     * through every page in between.
     */
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Example on a 1000x500 view: (300, 250) becomes (500, 150). Running it twice gives back
        // the original point, which onInterceptTouchEvent relies on.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Give the children their own coordinates back.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not swapped back, because the pager itself consumes this event.
        return super.onTouchEvent(swapXY(ev));
    }
}
