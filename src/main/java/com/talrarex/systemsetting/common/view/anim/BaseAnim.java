/*
 * Drives an integer ValueAnimator from a start value to an end value and passes each frame's value
 * to a subclass through doAnim. The fixed end and start values are passed along too, so the
 * subclass can tell which direction it is running. Callers choose the duration, and optionally a
 * delay, when starting.
 */
package com.talrarex.systemsetting.common.view.anim;

import android.animation.ValueAnimator;
import android.view.View;

public abstract class BaseAnim {
    protected ValueAnimator animator = null;
    protected View target; //动画效果的view

    public BaseAnim(View target, final int startValue, final int endValue) {
        this.target = target;
        animator = ValueAnimator.ofInt(startValue, endValue);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int leftValue = (Integer) valueAnimator.getAnimatedValue();
                // The arguments go in the order current, end, start, matching doAnim's signature.
                doAnim(leftValue, endValue, startValue);
            }
        });
    }

    /**
     * 开始动画
     * @param duration 动画持续时间
     */
    public void start(int duration) {
        animator.setDuration(duration).start();
    }
    /**
     * 开始动画
     * @param duration 动画持续时间
     * @param startDelay 动画延迟开始时间
     */
    public void startDelay(int duration, int startDelay) {
        // The delay is set before start() so that it applies to this run.
        animator.setDuration(duration).setStartDelay(startDelay);
        animator.start();
    }

    protected abstract void doAnim(int leftValue, int endValue, int startValue);
}
