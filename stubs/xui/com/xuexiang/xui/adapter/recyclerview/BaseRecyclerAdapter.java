// Stand-in for the XUI library: list-backed RecyclerView adapter inflating one layout per item.
package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    private final List<T> mData = new ArrayList<>();
    private RecyclerViewHolder.OnItemClickListener<T> mClickListener;

    protected abstract void bindData(@NonNull RecyclerViewHolder holder, int position, T item);

    protected abstract int getItemLayoutId(int viewType);

    public void setOnItemClickListener(RecyclerViewHolder.OnItemClickListener<T> listener) {
        mClickListener = listener;
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void load(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        T item = mData.get(position);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mClickListener != null && pos != RecyclerView.NO_POSITION) mClickListener.onItemClick(v, mData.get(pos), pos);
        });
        bindData(holder, position, item);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
