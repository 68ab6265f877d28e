package com.alverix.common.base.recycleapter;

import android.content.Context;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Binds every item with one layout. Subclasses fill each row in setup, and holders cache their
 * view lookups.
 */
public abstract class PagingRecycleViewAdapter<T> extends PagingDataAdapter<T, PagingRecycleViewAdapter.SimpleRecyclerHolder>{
    protected Context context;

    /**
     * This list is changed in place by notifyDataSetChanged(List), so it must support clear and
     * addAll. The rows show the pages submitted to the paging base class, not this list.
     */
    public List<T> data;
    protected LayoutInflater inflater;
    private int layoutResId;
    private OnItemClickListener<T> onItemClickListener;

    /**
     * The diff callback goes to the paging base class, and the item count and binding read the
     * pages submitted to it.
     */
    public PagingRecycleViewAdapter(Context context, List<T> data, int layoutResId,DiffUtil.ItemCallback<T> diffUtilCall) {
        super(diffUtilCall);
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;

    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(final SimpleRecyclerHolder holder, int position) {
        setup(holder, position, getItem(position));
    }

    @Override
    public SimpleRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(layoutResId, parent);
        final SimpleRecyclerHolder holder = new SimpleRecyclerHolder(context, view);
        // The listener is read when a holder is created. Setting it later does not reach holders
        // that already exist.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Read at click time because the holder may since have been rebound to another
                    // item.
                    int p = holder.getLayoutPosition();
                    // A row being removed reports no position (-1) or one past the end of the
                    // pages; its tap has no item and is dropped.
                    if (p < 0 || getItemCount() <= p) {
                        return;
                    }
                    onItemClickListener.onItemClick(peek(p), p);
                }
            });


        }

        return holder;
    }

    private View inflate(int resId, ViewGroup parent) {
        // With attachToRoot false the parent only supplies layout params; RecyclerView attaches
        // the view itself.
        return inflater.inflate(resId, parent, false);
    }

    /**
     * listener变量
     *
     * @param listener 变量
     */
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }


    /**
     * 替换并刷新全部数据
     *
     * @param proList 数据源
     */

    public void notifyDataSetChanged(List<T> proList) {
        // Clears first, so passing this adapter's own data list leaves it empty.
        data.clear();
        data.addAll(proList);
        // Full refresh: every visible row is rebound.
        notifyDataSetChanged();
    }


    protected abstract void setup(SimpleRecyclerHolder viewHoder, int position, T data);

    public static interface OnItemClickListener<T> {

        /**
         * itemClick
         *
         * @param iDataModel 数据源
         * @param position   点击位置
         */
        public void onItemClick(T iDataModel, int position);
    }

    public static class SimpleRecyclerHolder extends RecyclerView.ViewHolder {

        private Context context;
        private View mRootView;
        /**
         * Views by id, filled on the first lookup of each id.
         */
        private SparseArray<View> views;

        /**
         * 构造函数
         *
         * @param context  上下文
         * @param mRootView itemView
         */
        public SimpleRecyclerHolder(Context context, View mRootView) {
            super(mRootView);
            this.context = context;
            this.mRootView = mRootView;
            views = new SparseArray<View>();
        }

        /**
         * set text for TextView with viewId
         *
         * @param viewId textViewId
         * @param value  string
         */
        public SimpleRecyclerHolder setText(int viewId, CharSequence value) {
            TextView view = findView(viewId);

            // Null shows as empty text, so a recycled row does not keep the previous item's text.
            view.setText(value != null ? value : "");
            return this;
        }

        /**
         * set text for TextView with viewId
         *
         * @param viewId textViewId
         * @param value  string
         */
        public SimpleRecyclerHolder setText(int viewId, Spanned value) {
            TextView view = findView(viewId);
            // A null Spanned leaves the previous text in place, unlike the CharSequence overload.
            if (value == null) return this;
            view.setText(value);
            return this;
        }

        /**
         * set text for TextView with viewId
         *
         * @param viewId textViewId
         * @param value  int
         */
        public SimpleRecyclerHolder setText(int viewId, int value) {

            // For example, 5 shows "5". The string goes through the CharSequence overload.
            return setText(viewId, "" + value);
        }

        /**
         * set text for TextView with viewId
         *
         * @param viewId textViewId
         * @param value  float
         */
        public SimpleRecyclerHolder setText(int viewId, float value) {
            // For example, 1.5f shows "1.5" and 2f shows "2.0".
            return setText(viewId, "" + value);
        }

        /**
         * set Image for Imageview (currently does not load anything)<br>
         *
         * @param viewId   imageViewId
         * @param imageUrl 图片url
         */
        public SimpleRecyclerHolder setImageUrl(int viewId, final String imageUrl) {
            ImageView view = findView(viewId);

            return this;
        }

        /**
         * set visible for View<br>
         *
         * @param viewId  viewId
         * @param visible show or gone
         */
        public SimpleRecyclerHolder setVisible(int viewId, boolean visible) {
            View view = findView(viewId);
            // GONE rather than INVISIBLE, so the hidden view takes no space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * set link for TextView with viewId
         *
         * @param viewId textViewId
         */
        public SimpleRecyclerHolder linkify(int viewId) {
            TextView view = findView(viewId);
            // Links only the text already set, so call this after setText.
            Linkify.addLinks(view, Linkify.ALL);
            return this;
        }

        /**
         * 根据viewId获取View
         *
         * @param viewId View id
         */
        public <V extends View> V findView(int viewId) {

            // A missing id caches null, so findViewById runs again on every later call.
            View view = views.get(viewId);
            if (view == null) {
                view = mRootView.findViewById(viewId);
                views.put(viewId, view);
            }
            // Unchecked cast: asking for the wrong V throws ClassCastException at the caller.
            return (V) view;
        }

        /**
         * 获取itemView
         *
         */
        public View getRootView() {
            return mRootView;
        }
    }
}
