/*
 * Search bar built in code: a rounded grey EditText takes the spare width, with a "搜索" text button
 * to its right. The keyboard search action and the button both pass the trimmed text to
 * OnSearchListener. setClickMode instead makes the bar, field and button forward taps to one click
 * listener.
 */
package com.alverix.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 搜索栏：输入框加“搜索”按钮。点击模式下不可输入，点击整栏回调。
 */
public class SearchBar extends LinearLayout {
    private final EditText mEtSearch;
    private OnSearchListener mListener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(8);
        setPadding(dp(12), pad, dp(12), pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F2F2"));
        bg.setCornerRadius(dp(16));
        mEtSearch = new EditText(context);
        mEtSearch.setBackground(bg);
        mEtSearch.setHint("搜索商品");
        mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEtSearch.setSingleLine();
        mEtSearch.setPadding(dp(14), dp(6), dp(14), dp(6));
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Returning false for other actions leaves them to the default editor handling.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search();
            return true;
        });
        // Zero width with weight 1 gives the field whatever width the button leaves.
        addView(mEtSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvSearch = new TextView(context);
        tvSearch.setText("搜索");
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvSearch.setPadding(dp(12), pad, 0, pad);
        tvSearch.setOnClickListener(v -> search());
        addView(tvSearch);
    }

    /**
     * Multiplies by the screen density and truncates, e.g. 8 dp is 24 px at density 3.
     */
    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    private void search() {
        // Does nothing without a listener; blank input arrives as an empty string.
        if (mListener != null) mListener.onSearch(mEtSearch.getText().toString().trim());
    }

    /**
     * 点击模式：输入框不获取焦点，点击任何位置都交给 listener。
     */
    public void setClickMode(View.OnClickListener listener) {
        // Not focusable, so taps do not open the keyboard and reach the listener instead.
        mEtSearch.setFocusable(false);
        mEtSearch.setCursorVisible(false);
        mEtSearch.setOnClickListener(listener);
        setOnClickListener(listener);
        // Child 1 is the search TextView, added after the EditText in the constructor.
        getChildAt(1).setOnClickListener(listener);
    }

    public void setListener(OnSearchListener listener) {
        mListener = listener;
    }

    public EditText getSearchEditText() {
        return mEtSearch;
    }

    public interface OnSearchListener {
        void onSearch(String keyword);
    }
}
