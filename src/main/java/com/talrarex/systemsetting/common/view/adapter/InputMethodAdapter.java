/*
 * RecyclerView adapter that lists input methods by name with a selected indicator, and forwards
 * row clicks to the one listener set by the host. The data list is held by reference and can be
 * swapped through setDatas. Nothing here calls the notify methods, so the caller must refresh the
 * view after changing the list.
 */
package com.talrarex.systemsetting.common.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrarex.systemsetting.R;
import com.talrarex.systemsetting.common.bean.InputMethodBean;

import java.util.List;

/**
 * 输入法list adapter
 */
public class InputMethodAdapter extends RecyclerView.Adapter<InputMethodAdapter.ViewHolder>{
    private final static String TAG = InputMethodAdapter.class.getSimpleName();
    protected Context mContext;//上下文对象，在下面的构造函数中进行了初始化
    protected LayoutInflater mInflater;//填充器对象
    protected List<InputMethodBean> mDatas;//数据源

    /**
     * Only one listener is held, and setting another replaces it. The row click handler calls it
     * directly, so it must be set before any row is tapped.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener{
        void onClick(View v, int pos);
    }


    public InputMethodAdapter(Context context, List<InputMethodBean> datas){
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
    }

    public List<InputMethodBean> getDatas(){
        return mDatas;
    }

    /**
     * Returns this adapter so calls can be chained, for example
     * setDatas(list).notifyDataSetChanged().
     */
    public InputMethodAdapter setDatas(List<InputMethodBean> datas){
        this.mDatas = datas;
        return InputMethodAdapter.this;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.dialog_inputmethod_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // position must be within mDatas; getItemCount reports zero for a null list, so binding
        // only happens with a non-null list.
        final InputMethodBean inputMethodBean = mDatas.get(position);
        holder.tvInputmethodName.setText(inputMethodBean.getInputMethodName());
        if(inputMethodBean.isSelected()){
            holder.ivInputmethod.setSelected(true);
        }else {
            holder.ivInputmethod.setSelected(false);
        }

        holder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read with getLayoutPosition at click time rather than captured
                // at bind time, so the index stays current if rows have moved since binding.
                listener.onClick(v, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return mDatas != null ? mDatas.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvInputmethodName;
        ImageView ivInputmethod;
        View content;
        public ViewHolder(View view) {
            super(view);
            tvInputmethodName = view.findViewById(R.id.tv_inputmethod_name);
            ivInputmethod = view.findViewById(R.id.iv_inputmethod);
            content = view.findViewById(R.id.content);
        }
    }
}
