/*
 * Binds each Comment into an item_comment row showing avatar, name, formatted time and body text.
 * When a comment has both a reply-target uid and a reply-target name, the body becomes a spanned
 * line: a reply prefix, the target name styled by setClickableSpan, a separator, then the text
 * styled by setClickableSpanContent. Otherwise the body is plain text in the normal color. Taps go
 * to the OpAction given to the constructor, and the root-view tap also reports whether the
 * comment's uid equals the signed-in user id.
 */
package com.alverix.beling.module.moments.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.utils.common.DateUtils;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.moments.model.Comment;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.module.moments.view.spannable.LongClickableSpan;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class CommentAdapter extends SimpleRecycleViewAdapter<Comment> {

    private OpAction mOpAction;
    /**
     * Read once at construction, so each root-view tap compares the comment's uid against the
     * account that was signed in when the adapter was built.
     */
    private String mSelfId;

    public CommentAdapter(Context context, List<Comment> data, OpAction opAction) {
        super(context, data, R.layout.item_comment);
        mOpAction = opAction;
        setOnItemClickListener(((data1, position) -> mOpAction.onClickItemView(data1)));
        mSelfId = AccountUtil.get().getAccount().getUserId();
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, Comment data) {

        ImageView avatar = holder.findView(R.id.item_iv_head);
        TextView author = holder.findView(R.id.item_tv_name);
        TextView content = holder.findView(R.id.item_tv_content);
        TextView time = holder.findView(R.id.item_tv_time);
        ImageUtil.into(context,data.getAvatar(),avatar);
        author.setText(data.getUserName());
        time.setText(DateUtils.getFormatTime(data.getCreateTime()));

        // Set again on every bind so that a recycled row's listener captures the Comment it now
        // shows, not the one bound before.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean eqId = data.getUid().equals(mSelfId);
                if (mOpAction != null) {
                    mOpAction.onClickComment(v, eqId, data);
                }
            }
        });

        String replyUid = data.getReplyUid();
        String replyUserName = data.getReplyUserName();
        // The reply layout needs both values to be non-empty. If either one is missing, the
        // comment falls back to plain text.
        if (!TextUtils.isEmpty(replyUid) && !TextUtils.isEmpty(replyUserName)){
            // Spans use SPAN_EXCLUSIVE_EXCLUSIVE over their whole string, so text appended after
            // them, such as the separator, does not take on their color.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            String user_id = data.getUid();
            ssb.append("回复");
            ssb.append(setClickableSpan(replyUserName, replyUid));
            ssb.append(" : ");
            ssb.append(setClickableSpanContent(content, data.getContent(), user_id, data));
            content.setText(ssb);
        } else {
            // Only this branch sets the TextView color. In the reply branch the colors come from
            // each span's updateDrawState.
            content.setTextColor(context.getResources().getColor(R.color.text_normal));
            content.setText(data.getContent());
        }
    }

    /**
     * Wraps the whole string in a ClickableSpan drawn in the c697A9F color resource with no
     * underline. It is used for the reply-target name.
     */
    public SpannableString setClickableSpan(final String info, final String user_id) {
        SpannableString spStr = new SpannableString(info);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.c697A9F));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spStr.setSpan(clickableSpan, 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * Works like setClickableSpan but uses a LongClickableSpan with the fixed ARGB color
     * 0xff686868. It is used for the comment body in the reply layout.
     */
    public SpannableString setClickableSpanContent(final View view, final String info, String user_id, final Comment bean) {
        SpannableString spStr = new SpannableString(info);
        ClickableSpan clickableSpan = new LongClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(0xff686868);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
            }
            @Override
            public void onLongClick(View widget) {
            }
        };
        spStr.setSpan(clickableSpan, 0, spStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr;
    }

    /**
     * onClickComment receives the tapped row view and whether the comment's author is the
     * signed-in user.
     */
    public interface OpAction {
        void onClickItemView(Comment moment);

        void onClickImg(Moment moment);

        void onClickComment(View view, boolean isSelf, Comment comment);
    }

}
