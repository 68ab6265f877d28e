// Stand-in for the XUI library: a drop-down popup list of items with a click callback.
package com.xuexiang.xui.widget.popupwindow.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class XUISimplePopup<T> {
    public interface OnPopupItemClickListener<T> {
        void onItemClick(ArrayAdapter<T> adapter, T item, int position);
    }

    private final Context mContext;
    private final T[] mItems;
    private ListView mListView;
    private PopupWindow mPopup;

    public XUISimplePopup(Context context, T[] items) {
        mContext = context;
        mItems = items;
    }

    public XUISimplePopup<T> create(int width, OnPopupItemClickListener<T> listener) {
        ArrayAdapter<T> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, mItems);
        mListView = new ListView(mContext);
        mListView.setAdapter(adapter);
        mPopup = new PopupWindow(mListView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopup.setElevation(8);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            mPopup.dismiss();
            if (listener != null) listener.onItemClick(adapter, mItems[position], position);
        });
        return this;
    }

    public XUISimplePopup<T> setHasDivider(boolean hasDivider) {
        mListView.setDivider(hasDivider ? new ColorDrawable(0xFFEEEEEE) : null);
        mListView.setDividerHeight(hasDivider ? 1 : 0);
        return this;
    }

    public void showDown(View anchor) {
        mPopup.showAsDropDown(anchor);
    }
}
