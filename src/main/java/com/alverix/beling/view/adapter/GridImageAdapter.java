/*
 * Shows picked media as a grid of thumbnails with delete marks, plus a trailing add cell while
 * fewer than selectMax items are held. Taps on the add cell, a thumbnail or a delete mark go to
 * three optional callbacks. A deletion removes the item from the held list, redraws the grid, then
 * reports the removed item.
 */
package com.alverix.beling.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alverix.beling.R;
import com.alverix.beling.module.common.itfc.Action;
import com.alverix.beling.utils.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures, each with a delete mark, followed by an add cell while fewer than the
 * maximum are picked.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add cell; TYPE_PICTURE marks thumbnail cells.
     */
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PICTURE = 2;

    public interface OnAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Context context;
    /**
     * Held by reference, so after setList the caller's list is shared and deletions here change it
     * too.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnAddPicClickListener onAddPicClickListener;
    private OnItemClickListener onItemClickListener;
    private Action<LocalMedia> onDeletedAction;

    public GridImageAdapter(Context context) {
        this.context = context;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getMaxCount() {
        return selectMax;
    }

    public List<LocalMedia> getData() {
        return list;
    }

    /**
     * Replaces the list without redrawing; the caller has to notify the adapter afterwards.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * Removes by equals and redraws only if the item was present.
     */
    public void remove(LocalMedia media) {
        if (list.remove(media)) notifyDataSetChanged();
    }

    public void setOnAddPicClickListener(OnAddPicClickListener listener) {
        onAddPicClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnDeletedAction(Action<LocalMedia> action) {
        onDeletedAction = action;
    }

    @Override
    public int getItemCount() {
        // Adds one cell for the add button while below the limit: with selectMax 9, three pictures
        // give four cells and nine give nine.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the last picture is the add cell; when the list is full, no position
        // reaches it.
        return position == list.size() ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.image.setImageResource(R.drawable.grid_image_add);
            holder.image.setOnClickListener(v -> {
                if (onAddPicClickListener != null) onAddPicClickListener.onAddPicClick();
            });
            // INVISIBLE rather than GONE keeps the mark's layout space.
            holder.del.setVisibility(View.INVISIBLE);
            return;
        }
        LocalMedia media = list.get(position);
        GlideEngine.createGlideEngine().loadGridImage(context, media.getPath(), holder.image);
        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(v -> {
            // Reads the position at click time, because the bound position goes stale once earlier
            // items are deleted. The guard ignores clicks while the position is pending or past
            // the list.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION || index >= list.size()) return;
            LocalMedia removed = list.remove(index);
            notifyDataSetChanged();
            // Runs after the list and grid are updated, so the callback sees the list without the
            // removed item.
            if (onDeletedAction != null) onDeletedAction.invoke(removed);
        });
        holder.image.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView del;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.fiv);
            del = view.findViewById(R.id.iv_del);
        }
    }
}
