/*
 * Base RecyclerView adapter that shows one row layout for each item of a caller-supplied list, so
 * a subclass only implements setup to fill a row. onCreateViewHolder inflates layoutResId, wraps
 * it in a SimpleRecyclerHolder, and attaches a click handler when a listener is set.
 * onBindViewHolder passes the holder, the position and the list item to setup, which fills the row
 * through the holder's chained setters. Item count, binding and clicks all read data directly, and
 * notifyDataSetChanged(List) refills that list in place before redrawing.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.view.ImageUtil;

import java.util.List;

public abstract class SimpleRecycleViewAdapter<T> extends RecyclerView.Adapter<SimpleRecycleViewAdapter.SimpleRecyclerHolder> {
    protected Context context;

    /**
     * Shared with the caller rather than copied, so the list must support clear and addAll for
     * notifyDataSetChanged(List).
     */
    public List<T> data;
    protected LayoutInflater inflater;
    private int layoutResId;
    private OnItemClickListener<T> onItemClickListener;

    public SimpleRecycleViewAdapter(Context context, List<T> data, int layoutResId) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(final SimpleRecyclerHolder holder, int position) {
        setup(holder, position, data.get(position));
    }

    /**
     * Lets subclasses load an image through ImageUtil using this adapter's context.
     */
    protected void into(String url,ImageView iv){
        ImageUtil.into(context,url,iv);
    }

    @Override
    public SimpleRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflate(layoutResId, parent);
        final SimpleRecyclerHolder holder = new SimpleRecyclerHolder(context, view);
        // The listener is read when each holder is created, so a listener set later reaches only
        // rows created after that.
        if (onItemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick (View v) {
                    int p = holder.getLayoutPosition();
                    // A row being removed reports no position (-1) or one past the end of data;
                    // its tap has no item and is dropped.
                    if (p < 0 || data.size() <= p) {
                        return;
                    }
                    // The item is taken at the row's layout position, which is the position the
                    // user saw when tapping.
                    onItemClickListener.onItemClick(data.get(p), p);
                }
            });


        }

        return holder;
    }

    private View inflate(int resId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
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
        // Clears first and then copies, so passing the adapter's own data list leaves it empty.
        data.clear();
        data.addAll(proList);
        // Redraws every row, because no per-item change is reported.
        notifyDataSetChanged();
    }


    /**
     * Called on every bind; subclasses fill the row through the holder's setters.
     */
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
         * Caches child views by id, so later binds of a recycled row skip findViewById.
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

            // A null value becomes an empty string, so text left from the row's previous item is
            // cleared.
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
            // A null Spanned keeps the old text, unlike the CharSequence form, which clears it.
            if (value == null) return this;
            view.setText(value);
            return this;
        }

        public SimpleRecyclerHolder setText(int viewId, int value) {

            // The value becomes a decimal String (for example 42 gives "42"), which routes to the
            // CharSequence form.
            return setText(viewId, "" + value);
        }

        public SimpleRecyclerHolder setText(int viewId, float value) {
            // Uses Java float formatting, so 2 shows as "2.0" and 1e10f shows as "1.0E10".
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
            // Scans the TextView's current text, so it has effect only after the text is set.
            Linkify.addLinks(view, Linkify.ALL);
            return this;
        }

        /**
         * 根据viewId获取View
         *
         * @param viewId View id
         */
        public <V extends View> V findView(int viewId) {

            // An id with no matching view caches null and is searched again on every call, and the
            // unchecked cast throws ClassCastException at the caller if V is the wrong type.
            View view = views.get(viewId);
            if (view == null) {
                view = mRootView.findViewById(viewId);
                views.put(viewId, view);
            }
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
