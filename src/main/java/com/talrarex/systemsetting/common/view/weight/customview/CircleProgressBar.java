/*
 * Draws the progress as a ring. setProgress stores the value and invalidates, and onDraw works out
 * every size again from the current bounds, so the ring scales with whatever size the layout gives
 * it.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress bar: a grey ring, a blue arc for the progress (0..100) and the percentage in
 * the middle.
 */
public class CircleProgressBar extends View {
    private static final int MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    /**
     * Not clamped. onDraw turns it into a sweep of 360 * progress / 100 degrees.
     */
    private int mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public int getCurrentValue() {
        return mProgress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 100dp square, which is 200px at density 2; resolveSize keeps that unless the
        // parent's spec is exact or smaller.
        int size = (int) (100 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is inset by half the stroke so the stroke stays inside the view: a 240px view
        // gets a 20px stroke and radius 110, so the stroke spans 100 to 120px from the centre.
        float radius = (size - stroke) / 2;
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawOval(mOval, mPaint);
        mPaint.setColor(0xFF2196F3);
        // Starts at -90 degrees, which is the top, and sweeps clockwise: progress 25 gives 90
        // degrees and ends at three o'clock.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 5);
        // Moving the baseline by half of ascent plus descent centres the text vertically on cy,
        // since ascent is negative.
        canvas.drawText(mProgress + "%", cx, cy - (mPaint.descent() + mPaint.ascent()) / 2, mPaint);
    }
}
