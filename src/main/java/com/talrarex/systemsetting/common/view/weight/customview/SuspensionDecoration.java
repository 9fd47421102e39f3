/*
 * Reserves a header's height above each item that starts a section, paints the header into that
 * gap in onDraw, and in onDrawOver paints the first visible item's header over the top of the
 * list. mDatas is the adapter's own list, kept by reference, so an adapter position indexes it
 * directly.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talrarex.systemsetting.common.view.weight.interfaces.ISuspensionInterface;

import java.util.List;

/**
 * Section headers for a list: a header with the item's suspension tag above every item whose tag
 * differs from the previous one, and the current section's header kept at the top.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private final List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        // The header is 30dp high and the text 16dp, both turned into pixels with the display
        // density.
        mTitleHeight = (int) (30 * density);
        mPaint.setTextSize(16 * density);
    }

    /**
     * Example: tags A, A, B give headers at positions 0 and 2. A position outside the list, such
     * as RecyclerView.NO_POSITION for a view being removed, gets none, and so does an item whose
     * isShowSuspension is false.
     */
    private boolean hasHeader(int position) {
        if (position < 0 || position >= mDatas.size() || !mDatas.get(position).isShowSuspension()) {
            return false;
        }
        String tag = mDatas.get(position).getSuspensionTag();
        return position == 0 || !tag.equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The top offset makes the gap that onDraw paints into; the other sides stay 0.
        outRect.set(0, hasHeader(parent.getChildAdapterPosition(view)) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasHeader(position)) {
                // child.getTop() lies below the offset, so the header sits in the reserved gap
                // right above the child.
                drawHeader(c, parent, child.getTop() - mTitleHeight, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // Uses the first attached child, which may be partly scrolled off, so the header shows the
        // section at the top edge of the list.
        int position = parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position >= 0 && position < mDatas.size() && mDatas.get(position).isShowSuspension()) {
            drawHeader(c, parent, parent.getPaddingTop(), mDatas.get(position).getSuspensionTag());
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int top, String tag) {
        // One Paint serves both the background and the text, so the colour is set before each.
        mPaint.setColor(0xFFEEEEEE);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(0xFF666666);
        float baseline = top + mTitleHeight / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        c.drawText(tag, parent.getPaddingLeft() + mTitleHeight / 2f, baseline, mPaint);
    }
}
