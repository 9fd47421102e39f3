/*
 * Maps the height of a touch onto one of the letters in mIndexDatas, finds the first bean in the
 * source list that has that tag, and scrolls the layout manager to it. setmSourceDatas writes each
 * bean's tag and, with real index on, narrows the letters, so setNeedRealIndex has to be called
 * before it. The pressed text view and the layout manager are read on every touch, so both must be
 * set before touches arrive.
 */
package com.talrarex.systemsetting.common.view.weight.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrarex.systemsetting.common.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * An A-Z index bar beside the time zone list. Touching a letter shows it in the pressed text view
 * and scrolls the list to the first row starting with it ('#' for any other first character).
 * With real index on, only the letters the data holds are shown.
 */
public class CustomIndexBar extends View {
    /**
     * The fixed order of the bar, A to Z and then '#'. The real-index list is filtered from it and
     * so keeps this order.
     */
    private static final List<String> INDEX = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    /**
     * Starts as the full list and is replaced only when setmSourceDatas runs with real index on.
     */
    private List<String> mIndexDatas = INDEX;
    private List<? extends BaseIndexPinyinBean> mSourceDatas = new ArrayList<>();
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(0xFF9E9E9E);
    }

    public CustomIndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public CustomIndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        return this;
    }

    public CustomIndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /**
     * Fills each bean's index tag (the first letter of its target, '#' for anything else). The
     * list must be the adapter's, so that a list index is an adapter position.
     */
    public CustomIndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        Set<String> tags = new HashSet<>();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String target = bean.getTarget();
            // An empty target counts as '#'. toUpperCase makes 'a' and 'A' share one tag.
            char first = target.isEmpty() ? '#' : Character.toUpperCase(target.charAt(0));
            // Only ASCII A-Z keep their own letter, so a digit or an accented letter goes under
            // '#': "Berlin" gives B and "123" gives #.
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
            tags.add(bean.getBaseIndexTag());
        }
        // Example: tags B, A and # give [A, B, #], in INDEX order rather than data order. With
        // real index off, all letters stay, and a letter with no rows just doesn't scroll.
        if (isNeedRealIndex) {
            mIndexDatas = new ArrayList<>();
            for (String index : INDEX) {
                if (tags.contains(index)) {
                    mIndexDatas.add(index);
                }
            }
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        // 24dp wide. The height is whatever the parent allows, and 0 when the spec is unspecified.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rows share the height evenly: 540px over 27 letters is 20px per row.
        float rowHeight = getHeight() / (float) mIndexDatas.size();
        // Text at 70% of the smaller of row height and width, so a letter fits both ways.
        mPaint.setTextSize(Math.min(rowHeight, getWidth()) * 0.7f);
        float baseline = rowHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, rowHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Releasing or cancelling clears the pressed look and hides the letter. Every other
        // action, down and move included, picks a letter.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            mPressedShowTextView.setVisibility(View.GONE);
            return true;
        }
        setBackgroundColor(0x33000000);
        // Example: with height 540 and 27 letters, a touch at y = 105 gives 5.25, which casts to
        // 5, the letter F. The clamp keeps a drag above or below the bar on the first or last
        // letter.
        int index = (int) (event.getY() / getHeight() * mIndexDatas.size());
        String tag = mIndexDatas.get(Math.max(0, Math.min(index, mIndexDatas.size() - 1)));
        mPressedShowTextView.setVisibility(View.VISIBLE);
        mPressedShowTextView.setText(tag);
        // Searches linearly for the first row with the tag and scrolls it to the top with no
        // offset. A letter that no row has only shows in the text view.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
        // Consuming every event, down included, keeps the following move events coming to this
        // view.
        return true;
    }
}
