// Stands in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which
// no registry serves: only the members the app's adapters and dialogs use.
package com.chad.library.adapter.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One item layout per adapter; the subclass fills each row in convert. K must be BaseViewHolder
 * itself: rows are created as BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int mLayoutResId;
    protected List<T> mData;
    private OnItemChildClickListener mOnItemChildClickListener;

    /**
     * @param data kept, not copied, so changes to it show after notifyDataSetChanged; null starts
     *             from an empty list
     */
    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = new BaseViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.mAdapter = this;
        return (K) holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Binds mData at the raw position, whereas the library first subtracts its header count.
        convert(holder, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // Counts only data rows. This stub has no headers, footers, empty view or load-more row,
        // which the library's count adds once they are set.
        return mData.size();
    }

    /**
     * Called for clicks on the row views named by BaseViewHolder.addOnClickListener.
     */
    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
