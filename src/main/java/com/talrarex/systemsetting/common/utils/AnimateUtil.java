/*
 * Fades one view in or out while sliding a second view along Y, and rotates views, all through
 * each view's property animator. The show call first slides the second view down by the first
 * view's height, then fades the first view in; the hide call fades out first and then slides the
 * second view back to 0. The rotation helpers set an absolute angle, and a factory returns an
 * endlessly repeating spin for the older Animation API.
 */
package com.talrarex.systemsetting.common.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimateUtil {

    public static void setShowAndTranslationY(final View showView, final View translateView, int duration) {
        if (null == showView) {
            return;
        }
        showView.clearAnimation();
        if (null != translateView) {
            translateView.clearAnimation();
        }
        // Read before any animation starts. A view not yet laid out has height 0, so the second
        // view would not move.
        final int showViewHeight = showView.getHeight();
        if (null != translateView) {
            translateView.animate().translationY(showViewHeight).setDuration(duration)
                    .setStartDelay(0).start();
            // A start delay of duration plus 200 ms holds the fade-in until the slide has ended:
            // with duration 300 the fade runs from 500 ms to 800 ms.
            showView.animate().alpha(1f).setDuration(duration).setStartDelay(200 + duration).
                    withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            showView.setVisibility(View.VISIBLE);
                            showView.setAlpha(0f);
                        }
                    }).start();
        } else {
            showView.animate().alpha(1f).setDuration(duration).setStartDelay(0).
                    withStartAction(new Runnable() {
                        @Override
                        public void run() {
                            showView.setVisibility(View.VISIBLE);
                            showView.setAlpha(0f);
                        }
                    }).start();
        }
    }

    public static void setHideAndTranslationY(final View hideView, final View translateView, int duration) {
        if (null == hideView) {
            return;
        }
        hideView.clearAnimation();
        if (null != translateView) {
            translateView.clearAnimation();
        }
        // Forcing alpha to 1 makes the fade start fully opaque, even if clearAnimation stopped an
        // earlier fade part way.
        hideView.setAlpha(1f);
        if (null != translateView) {
            hideView.animate().alpha(0f).setDuration(duration).setStartDelay(0).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            hideView.setVisibility(View.INVISIBLE);
                        }
                    }).start();
            // The slide back waits for the fade-out plus 200 ms, the reverse of the show order.
            translateView.animate().translationY(0f).setDuration(duration)
                    .setStartDelay(duration + 200).start();
        } else {
            hideView.animate().alpha(0f).setDuration(duration).setStartDelay(0).
                    withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            hideView.setVisibility(View.INVISIBLE);
                        }
                    }).start();
        }

    }

    public static void setShunRotate(View view, final int duration,final float degree) {
        if (view != null) {
            // rotation() sets an absolute angle, so repeating a call with the same degree changes
            // nothing, and setNiRotate goes back to 0 from any angle.
            view.animate().setDuration(duration).rotation(degree).start();
        }
    }

    public static void setNiRotate(View view, final int duration) {
        if (view != null) {
            view.animate().setDuration(duration).rotation(0).start();
        }
    }
    public static RotateAnimation getRotateAnimation(int duration) {
        // The pivot is half the view's own width and height, its centre. With a linear rate and
        // RESTART mode, each repeat begins again at 0 for a steady spin.
        RotateAnimation  ra =new RotateAnimation(0,359,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra .setDuration(duration);
        ra .setInterpolator(new LinearInterpolator());
        ra .setRepeatCount(Animation.INFINITE);
        ra .setRepeatMode(RotateAnimation.RESTART);
        return  ra;
    }
}
