/*
 * RecyclerView adapter that lists time zones, with each row showing a city and its zone text. Row
 * clicks are passed to one listener as the row's bound position. The list is held by reference and
 * replaced through setDatas. The adapter issues no change notifications itself, so the caller must
 * refresh the view after edits.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.TimezoneBean;

import java.util.List;

/**
 * 时区list
 */
public class TimezoneAdapter extends RecyclerView.Adapter<TimezoneAdapter.ViewHolder>{
    protected Context mContext;//上下文对象，在下面的构造函数中进行了初始化
    protected LayoutInflater mInflater;//填充器对象
    protected List<TimezoneBean> mDatas;//数据源


    /**
     * The row click handler calls this listener directly, so it must be set before any row is
     * tapped.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener{
        void onClick(int pos);
    }


    public TimezoneAdapter(Context context, List<TimezoneBean> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public List<TimezoneBean> getDatas(){
        return mDatas;
    }

    /**
     * Returns this adapter for chaining; it does not notify the RecyclerView of the new list.
     */
    public TimezoneAdapter setDatas(List<TimezoneBean> datas){
        this.mDatas = datas;
        return TimezoneAdapter.this;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.timezone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        TimezoneBean timezoneBean = mDatas.get(position);
        holder.tvTimezoneName.setText(timezoneBean.getCity());
        holder.tvTimezoneText.setText(timezoneBean.getCityZone());
        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position this row had when it was last bound, not a position looked
                // up at click time.
                onItemClickListener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs against a null list.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTimezoneName;
        TextView tvTimezoneText;
        View content;
        public ViewHolder(View view) {
            super(view);
            tvTimezoneName = view.findViewById(R.id.tv_timezone_name);
            tvTimezoneText = view.findViewById(R.id.tv_timezone_text);
            content = view.findViewById(R.id.content);
        }
    }
}
