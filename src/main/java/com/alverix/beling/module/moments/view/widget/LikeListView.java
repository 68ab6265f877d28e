/*
 * Builds a moment's like line as one spannable string: a heart, the likers' nicknames separated by
 * commas, each its own ClickableSpan, and a "等N人觉得很赞" tail when the like count exceeds the names
 * shown. CircleMovementMethod handles the touches, tinting the pressed name and sending clicks to
 * OnItemClickListener with the name's position. setData and setLikeCount each rebuild the whole
 * text.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.alverix.beling.R;
import com.alverix.beling.module.common.bean.LikeUser;
import com.alverix.beling.module.moments.view.spannable.CircleMovementMethod;

import java.util.List;

/**
 * One line "♥ name, name 等N人觉得很赞" of the users who liked a moment; each name is clickable.
 */
public class LikeListView extends AppCompatTextView {

    /**
     * The users whose names appear; null is treated as no names.
     */
    private List<LikeUser> mList;
    /**
     * Total likes, which may be larger than the names listed.
     */
    private int mLikeCount;
    private OnItemClickListener mOnItemClickListener;

    public LikeListView(Context context) {
        this(context, null);
    }

    public LikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(14f);
        setPadding(8, 8, 8, 8);
        // Transparent tint for presses outside any name and light grey for a pressed name.
        setMovementMethod(new CircleMovementMethod(0x00000000, 0xFFCCCCCC));
    }

    /**
     * Rebuilds immediately; calling setData and setLikeCount in a row builds the text twice.
     */
    public void setLikeCount(int likeCount) {
        mLikeCount = likeCount;
        notifyDataSetChanged();
    }

    public void setData(List<LikeUser> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Rebuilds the text from scratch, so spans from a previous list never remain.
     */
    private void notifyDataSetChanged() {
        SpannableStringBuilder builder = new SpannableStringBuilder("♥ ");
        int size = mList == null ? 0 : mList.size();
        for (int i = 0; i < size; i++) {
            // The separator goes before every name but the first, so no comma trails.
            if (i > 0) {
                builder.append(", ");
            }
            // Each span keeps its own index, reported on click as the position in mList.
            final int position = i;
            int start = builder.length();
            builder.append(mList.get(i).getNickName());
            // The span covers only the nickname, not the separator, so tapping the comma hits no
            // name.
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onClick(position);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Names draw in the link colour with no underline.
                    ds.setColor(getResources().getColor(R.color.c697A9F));
                    ds.setUnderlineText(false);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Example: three names and a count of 10 give "♥ A, B, C 等10人觉得很赞"; a count of 3 or less
        // adds no tail.
        if (mLikeCount > size) {
            builder.append(" 等").append(String.valueOf(mLikeCount)).append("人觉得很赞");
        }
        setText(builder);
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }
}
