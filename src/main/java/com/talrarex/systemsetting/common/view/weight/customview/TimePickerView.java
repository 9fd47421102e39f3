/*
 * Keeps an index into a list the caller owns, plus a pixel offset for a drag that hasn't finished.
 * onDraw places the rows from both. Touch moves turn the offset into index steps through moveBy,
 * and a release or a key press resets the offset and reports onScrollFinished. setCurIndex and
 * setDataList change the index without telling the listener.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: five rows of the data list with the current one in the middle. Dragging or
 * D-pad up/down moves the current index; the listener hears every step and the end of a scroll.
 */
public class TimePickerView extends View {
    private static final int ROWS = 5;
    private List<String> mDataList = new ArrayList<>();
    private int mCurIndex;
    /**
     * Drag distance in pixels not yet turned into steps. It stays within half a row while steps
     * remain, and goes back to 0 on release or in setCurIndex.
     */
    private float mOffset;
    private float mLastY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnScrollChangedListener mListener;

    public TimePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        setFocusable(true);
    }

    /** The list is kept, not copied: a caller may change it and set it again. */
    public void setDataList(List<String> dataList) {
        mDataList = dataList;
        setCurIndex(mCurIndex);
    }

    /** An index outside the list (-1 for a value not found) is clamped into it. */
    public void setCurIndex(int curIndex) {
        // Example: with a list of 24, index 30 gives 23 and -1 gives 0. An empty list also gives
        // 0, and onDraw then draws nothing.
        mCurIndex = Math.max(0, Math.min(curIndex, mDataList.size() - 1));
        mOffset = 0;
        invalidate();
    }

    public int getCurIndex() {
        return mCurIndex;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 80dp wide and five 40dp rows high.
        setMeasuredDimension(resolveSize((int) (80 * density), widthMeasureSpec),
                resolveSize((int) (ROWS * 40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float rowHeight = getHeight() / (float) ROWS;
        // Draws rows -3 to 3, one beyond each edge, so a row sliding in during a drag is already
        // drawn. Indices outside the list are skipped, so the wheel does not wrap around.
        for (int i = -ROWS / 2 - 1; i <= ROWS / 2 + 1; i++) {
            int index = mCurIndex + i;
            if (index < 0 || index >= mDataList.size()) {
                continue;
            }
            boolean current = i == 0;
            mPaint.setTextSize(rowHeight * (current ? 0.6f : 0.45f));
            mPaint.setColor(current && isFocused() ? 0xFF2196F3 : 0xFF9E9E9E);
            // Alpha is set after the colour because setColor also sets alpha.
            mPaint.setAlpha(current ? 255 : 120);
            // Row i sits i rows from the centre, shifted by the drag offset, with its text centred
            // on that line.
            float y = getHeight() / 2f + i * rowHeight + mOffset - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mDataList.get(index), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rowHeight = getHeight() / (float) ROWS;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger; a step is taken once it passes half a row.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Dragging down by half a row shows the previous item, up the next one.
                while (mOffset > rowHeight / 2 && mCurIndex > 0) {
                    // Example: with 40px rows, a 25px drag down is more than 20, so the index
                    // drops by one and the offset becomes -15. The loop handles a fast drag of
                    // several rows in one event. At either end of the list the offset keeps
                    // growing until release.
                    moveBy(-1, rowHeight);
                }
                while (mOffset < -rowHeight / 2 && mCurIndex < mDataList.size() - 1) {
                    moveBy(1, rowHeight);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps back to the current row. The listener hears the final index even when no
                // step was taken.
                mOffset = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onScrollFinished(mCurIndex);
                }
                break;
        }
        return true;
    }

    /**
     * Moving the offset one full row the other way keeps the text under the finger after the index
     * changes.
     */
    private void moveBy(int step, float rowHeight) {
        mCurIndex += step;
        mOffset += step * rowHeight;
        if (mListener != null) {
            mListener.onScrollChanged(mCurIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only up and down take a step. Other keys, and up or down at either end of the list, go
        // to super so that focus can move on.
        int step = keyCode == KeyEvent.KEYCODE_DPAD_UP ? -1 : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? 1 : 0;
        int index = mCurIndex + step;
        if (step == 0 || index < 0 || index >= mDataList.size()) {
            return super.onKeyDown(keyCode, event);
        }
        // An offset step of 0 leaves no shift, since a key step has no drag to keep.
        moveBy(step, 0);
        invalidate();
        if (mListener != null) {
            mListener.onScrollFinished(mCurIndex);
        }
        return true;
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);
    }
}
