/*
 * Renders a list of Comment objects as a vertical stack of TextViews, one row per comment, each
 * built from spannable segments: clickable names, then " : ", then the comment body. Callers set
 * the list with setList and optionally a CommentListener, then call notifyDataSetChanged, which
 * rebuilds every row from scratch; setList alone changes nothing on screen. A tap on a name
 * reports a uid through toUser, while a tap or long press on the body reports the whole Comment
 * together with its TextView. The listener field is read when a span fires, not when rows are
 * built, so it can be set or replaced after rendering.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.module.moments.model.Comment;
import com.alverix.beling.module.moments.view.spannable.CircleMovementMethod;
import com.alverix.beling.module.moments.view.spannable.LongClickableSpan;

import java.util.List;

public class CommentsView extends LinearLayout {

    /**
     * Held by reference, so changes to the caller's list appear only after the next
     * notifyDataSetChanged.
     */
    private List<Comment> mDataList;
    private Context mContext;
    private CommentListener onCommentListener;

    public CommentsView(Context ctx) {
        this(ctx, null);
    }

    public CommentsView(Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    public CommentsView(Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mContext = ctx;
    }

    public void setList(List<Comment> datas) {
        mDataList = datas;
    }

    public void setOnCommentListener(CommentListener commentListener) {
        onCommentListener = commentListener;
    }

    /**
     * set or refresh comment
     */
    public void notifyDataSetChanged() {
        // Views are cleared before the empty check, so a null or empty list leaves no rows rather
        // than keeping the old ones.
        removeAllViews();
        if (mDataList == null || mDataList.size() <= 0) {
            return;
        }

        // One params object is shared by all rows, and its margins are raw pixels (4 left, 10 top
        // and bottom), not dp.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(4, 10, 0, 10);

        for (int i = 0; i < mDataList.size(); i++) {
            View itemView = getView(mDataList.get(i));
            // Passing i keeps the rows in list order.
            addView(itemView, i, params);
        }

    }

    private View getView(final Comment bean) {
        String replyUid = bean.getReplyUid();
        String replyUserName = bean.getReplyUserName();
        // Reply form needs both the uid and the name to be non-empty; if only one is present, the
        // row shows just the commenter's name.
        boolean hasRelpy = (!TextUtils.isEmpty(replyUid) && !TextUtils
                .isEmpty(replyUserName));
        TextView contentTv = new TextView(mContext);
        contentTv.setTextSize(15f);
        contentTv.setTextColor(0xFF686868);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String userName = bean.getUserName();
        String user_id = bean.getUid();
        // In reply form, each name passes its own user's id to toUser: the commenter's uid and
        // the reply target's uid.
        if (hasRelpy) {// 有回复用户
            builder.append(setClickableSpan(userName, user_id));
            builder.append("回复");
            builder.append(setClickableSpan(replyUserName, replyUid));
        } else
            builder.append(setClickableSpan(userName, user_id));

        // Gives text such as "Ann回复Bob : hi", or "Ann : hi" without a reply; the separator and
        // "回复" carry no span, so tapping them triggers nothing.
        builder.append(" : ");
        builder.append(setClickableSpanContent(contentTv,bean.getContent(), user_id,bean));

        contentTv.setText(builder);
        // The transparent highlight hides the default tint on a tapped span, and a movement method
        // must be set for the spans to react to touches at all.
        contentTv.setHighlightColor(getResources().getColor(
                android.R.color.transparent));
        contentTv.setMovementMethod(new CircleMovementMethod(0xFFCCCCCC,
                0xFFCCCCCC));

        return contentTv;

    }

    /**
     * One span covers the whole body from 0 to its length, and the listener receives the row's
     * TextView passed in here rather than the widget argument.
     */
    public SpannableString setClickableSpanContent(final View view, final String item, final String user_id, final Comment bean) {
        SpannableString spanText = new SpannableString(item);
        spanText.setSpan(new LongClickableSpan(){

            @Override
            public void onClick(View widget) {
                if (onCommentListener != null)
                    onCommentListener.CommentClick(view, bean);
            }

            @Override
            public void onLongClick(View widget) {
                if (onCommentListener != null)
                    onCommentListener.CommentLongClick(view, bean);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The body keeps the row's grey 0xFF686868 and has no underline, so it reads as
                // plain text.
                ds.setColor(0xFF686868);
                ds.setUnderlineText(false);
            }
        }, 0, spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * The second argument is the uid handed to toUser on tap; for the commenter's own name it is
     * the commenter's uid, not a reply target.
     */
    public SpannableString setClickableSpan(final String item, final String replyId) {
        SpannableString spanText = new SpannableString(item);
        spanText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (onCommentListener != null)
                    onCommentListener.toUser(replyId);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Names use the c697A9F color resource to stand apart from the grey body.
                ds.setColor(getResources().getColor(R.color.c697A9F));
                ds.setUnderlineText(false);
            }
        }, 0, spanText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanText;
    }

    /**
     * Each call site checks the listener for null, so leaving it unset only makes taps do nothing.
     */
    public interface CommentListener {
        void toUser(String uid);

        void CommentClick(View view, Comment item);

        void CommentLongClick(View view, Comment item);

    }

    public interface onItemLongClickListener{
        void onItemLongClick(Comment bean);
    }
}
