/*
 * Supplies a Spinner with string entries from a fixed array, using one layout for the closed field
 * and another for the open drop-down list. The drop-down rows mark the entry whose index equals
 * selectPosition. The caller keeps that value in step through setSelectPosition, because the
 * adapter never updates it itself. Both views reuse convertView with a holder stored in the view's
 * tag to avoid repeated view lookups.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarex.systemsetting.R;

public class SpinnerAdapter extends BaseAdapter {
    private final static String TAG = SpinnerAdapter.class.getSimpleName();
    private String[] mList;
    private Context mContext;
    /**
     * Defaults to 0, so the first entry is marked until it is set. A value outside the array range
     * marks no row.
     */
    private int selectPosition;

    public SpinnerAdapter(Context context, String[] list) {
        mContext = context;
        mList = list;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
    * @Description  下拉列表的数目
    */
    @Override
    public int getCount() {
        // mList must be non-null; the array passed to the constructor is used directly, so later
        // changes to it show up here.
        return mList.length;
    }

    /**
    * @Description  获取地i个item的内容
    */

    @Override
    public String getItem(int position) {
        return mList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
    * @Description  初始化item view的视图
    */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder built for the closed view fills only textView, and its imageView stays null.
        ViewHodle viewHodle;
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_norm_show, null);
            viewHodle.textView = (TextView) convertView.findViewById(R.id.spinner_tv);
            convertView.setTag(viewHodle);
        } else {
            viewHodle = (ViewHodle) convertView.getTag();
        }
        viewHodle.textView.setText(mList[position]);
        return convertView;
    }

    /**
     * @Description 初始化点击后的下拉列表视图
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHodle viewHodle;
        if (convertView == null) {
            viewHodle = new ViewHodle();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.spinner_item, null);
            viewHodle.imageView = (ImageView) convertView.findViewById(R.id.spinner_iv);
            viewHodle.textView = (TextView) convertView.findViewById(R.id.spinner_tv);
            convertView.setTag(viewHodle);
        } else {
            viewHodle = (ViewHodle) convertView.getTag();
        }
        // The size is given in raw pixels, so 16 px does not scale with screen density or the
        // user's font setting.
        viewHodle.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,16f);

        viewHodle.textView.setText(mList[position]);
        // For example, selectPosition 2 marks the third row. Every other row is explicitly cleared
        // because row views are reused.
        if (position == selectPosition) {
            viewHodle.imageView.setSelected(true);
        } else {
            viewHodle.imageView.setSelected(false);
        }
        return convertView;
    }

    /**
     * Caches a row's child views in the row's tag, so reused rows skip findViewById.
     */
    class ViewHodle {
        public TextView textView;
        public ImageView imageView;
    }
}
