/*
 * A text block that folds after mMaxLines lines and shows a "全文" link when the text does not fit,
 * switching to "收起" while expanded. Content and toggle are two TextViews stacked vertically;
 * setText, setMaxLines and the toggle all go through update, which applies the line limit and
 * decides after layout whether the toggle is needed.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alverix.beling.R;

/**
 * Text folded to a number of lines, with a "全文"/"收起" toggle shown only when the text is longer.
 */
public class ExpandTextView extends LinearLayout {

    private final TextView mContent;
    private final TextView mToggle;
    /**
     * Folded height in lines; 6 unless setMaxLines says otherwise.
     */
    private int mMaxLines = 6;
    private boolean mExpanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContent = new TextView(context);
        mContent.setTextSize(15f);
        mContent.setTextColor(getResources().getColor(R.color.text_normal));
        // Ellipsizing at the end is what marks overflow: a clipped last visible line carries an
        // ellipsis count above zero, which update checks.
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        mToggle = new TextView(context);
        mToggle.setTextSize(15f);
        mToggle.setTextColor(getResources().getColor(R.color.c697A9F));
        mToggle.setPadding(0, 6, 0, 6);
        mToggle.setVisibility(GONE);
        // Flips the state and reapplies it; the toggle is only visible when folding applies or the
        // text is expanded.
        mToggle.setOnClickListener(v -> {
            mExpanded = !mExpanded;
            update();
        });
        addView(mContent);
        addView(mToggle);
    }

    public void setText(CharSequence text) {
        // New text always starts folded.
        mExpanded = false;
        mContent.setText(text);
        update();
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        update();
    }

    private void update() {
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : mMaxLines);
        mToggle.setText(mExpanded ? "收起" : "全文");
        // Posted because the new line limit has no effect on the layout until the next layout
        // pass; reading it at once would judge the old text.
        mContent.post(() -> {
            Layout layout = mContent.getLayout();
            // Only the last visible line is checked; no layout yet counts as not folded and the
            // toggle stays hidden.
            boolean folded = layout != null && layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
            // Kept visible while expanded even though nothing is ellipsized then, so the user can
            // fold the text again.
            mToggle.setVisibility(mExpanded || folded ? VISIBLE : GONE);
        });
    }
}
