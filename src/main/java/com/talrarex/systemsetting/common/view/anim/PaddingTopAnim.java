/*
 * Animates a view's top padding frame by frame, while keeping its left, right and bottom padding
 * unchanged.
 */
package com.talrarex.systemsetting.common.view.anim;

import android.view.View;

/**
 * 设置paddingTop位移动画
 */
public class PaddingTopAnim extends BaseAnim{
    private final static String TAG = PaddingTopAnim.class.getSimpleName();

    public PaddingTopAnim(View target, int startValue, int endValue) {
        super(target, startValue, endValue);
    }

    @Override
    protected void doAnim(int leftValue, int endValue, int startValue) {
        // A start value of 0 only moves the padding. Any other start value also schedules a
        // fade-in on each frame: the view is shown at alpha 0, then animated to full opacity over
        // 200 ms after a 200 ms delay.
        if (startValue == 0) {
            target.setPadding(target.getPaddingLeft(), leftValue, target.getPaddingRight(), target.getPaddingBottom());
        } else {
            target.setPadding(target.getPaddingLeft(), leftValue, target.getPaddingRight(), target.getPaddingBottom());
            target.animate().alpha(1).setDuration(200).setStartDelay(200).withStartAction(new Runnable() {
                @Override
                public void run() {
                    target.setVisibility(View.VISIBLE);
                    target.setAlpha(0);
                }
            }).start();
        }
    }
}
