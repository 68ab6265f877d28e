/*
 * Binds each Moment into an item_moment row with avatar, author, expandable body, time, a comment
 * list, a like list and a nine-image grid. On each bind, the comment and like sections are hidden
 * when their lists are null or empty, and the grid is hidden when imageInput yields no URLs, so a
 * recycled row keeps nothing from an earlier moment. Listeners are rebuilt per bind to capture the
 * current Moment and forward taps to the constructor's OpAction. Image taps first open the
 * ImageWatcherHelper, if setIwHelper supplied one.
 */
package com.alverix.beling.module.moments.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.utils.common.DateUtils;
import com.be.utils.view.ImageUtil;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.alverix.beling.R;
import com.alverix.beling.module.common.bean.LikeUser;
import com.alverix.beling.module.moments.model.Comment;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.module.moments.view.widget.CommentsView;
import com.alverix.beling.module.moments.view.widget.ExpandTextView;
import com.alverix.beling.module.moments.view.widget.LikeListView;
import com.alverix.beling.module.moments.view.widget.NineGridView;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.alverix.view.imagewatcher.ImageWatcherHelper;

import java.util.Arrays;
import java.util.List;

public class MomentsAdapter extends SimpleRecycleViewAdapter<Moment> {

    private OpAction mOpAction;
    /**
     * The centre-crop load options and the cross-fade transition are built once and handed to
     * every NineImageAdapter created in setup.
     */
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private String mSelfId;
    /**
     * Stays null until setIwHelper is called. While it is null, image taps only reach OpAction.
     */
    private ImageWatcherHelper iwHelper;

    public MomentsAdapter(Context context, List<Moment> data, OpAction opAction) {
        super(context, data, R.layout.item_moment);
        mOpAction = opAction;
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        setOnItemClickListener(((data1, position) -> mOpAction.onClickItemView(data1)));
        mSelfId = AccountUtil.get().getAccount().getUserId();
    }

    public void setIwHelper(ImageWatcherHelper iwHelper) {
        this.iwHelper = iwHelper;
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, Moment data) {

        ImageView avatar = holder.findView(R.id.item_iv_head);
        TextView author = holder.findView(R.id.item_tv_name);
        ExpandTextView content = holder.findView(R.id.item_tv_content);
        final NineGridView gvNine = holder.findView(R.id.gv_nine);

        avatar.setOnClickListener(v -> {
            if (mOpAction != null) {
                // isMe is true only when the moment's uid equals the signed-in user id that was
                // captured at construction.
                boolean eqId = data.getUid().equals(mSelfId);
                mOpAction.onClickHead(data, eqId);
            }
        });

        TextView time = holder.findView(R.id.item_tv_time);
        final View action = holder.findView(R.id.item_iv_action);
        action.setOnClickListener(v -> {
            if (mOpAction != null) {
                mOpAction.onClickMore(action, data);
            }
        });

        // 评论
        final CommentsView commentsView = holder.findView(R.id.item_comments);
        List<Comment> commentVoList = data.getCommentVoList();
        if (commentVoList != null && commentVoList.size() > 0) {
            commentsView.setVisibility(View.VISIBLE);
            commentsView.setOnCommentListener(new CommentsView.CommentListener() {
                @Override
                public void CommentClick(View itemView, Comment comment) {
                    // This compares the tapped comment's author, not the moment's author, with the
                    // signed-in user. Both the moment and the comment are forwarded.
                    boolean eqId = comment.getUid().equals(mSelfId);
                    if (mOpAction != null) {
                        mOpAction.onClickComment(itemView, eqId, data, comment);
                    }
                }

                @Override
                public void CommentLongClick(View itemView, Comment bean) {

                }

                @Override
                public void toUser(String user_id) {

                }
            });
            // After the list is handed over, notifyDataSetChanged is called so the widget redraws
            // with this moment's comments.
            commentsView.setList(commentVoList);
            commentsView.notifyDataSetChanged();
        } else {
            commentsView.setVisibility(View.GONE);
        }

        final LikeListView likeListView = holder.findView(R.id.item_like);
        List<LikeUser> giveVoList = data.getGiveVoList();
        if (giveVoList != null && giveVoList.size() > 0) {
            likeListView.setVisibility(View.VISIBLE);
            // The count shown comes from getGive, not from the size of giveVoList.
            likeListView.setLikeCount(data.getGive());
            likeListView.setData(giveVoList);
            likeListView.setOnItemClickListener(new LikeListView.OnItemClickListener() {
                @Override
                public void onClick(int position) {

                }
            });
        } else {
            likeListView.setVisibility(View.GONE);
        }

        String imageInput = data.getImageInput();
        if (!TextUtils.isEmpty(imageInput)) {
            // imageInput is a comma-separated URL list, so "a.jpg,b.jpg" gives two entries. split
            // drops trailing empty strings: "," gives zero entries and hides the grid, as "" does
            // here.
            String[] images = imageInput.split(",");
            if (images.length > 0) {
                List<String> urlList = Arrays.asList(images);
                // URIs are built once per bind and captured by the click listener below for the
                // viewer. The grid adapter loads from the raw URL strings instead.
                List<Uri> imageUriList = CommonUtil.getImageUriList(urlList);
                gvNine.setSingleImageSize(80, 120);
                gvNine.setVisibility(View.VISIBLE);
                // A new adapter is created on every bind, carrying the shared options and this
                // moment's URLs.
                gvNine.setAdapter(new NineImageAdapter(context, mRequestOptions, mDrawableTransitionOptions, urlList));
                gvNine.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, View view) {
                        if (iwHelper != null) {
                            // The clicked view, all of the grid's image views and the URI list go
                            // to the viewer together. onClickImg then runs whether or not a viewer
                            // is set.
                            iwHelper.show((ImageView) view, gvNine.getImageViews(), imageUriList);
                        }
                        mOpAction.onClickImg(data);
                    }
                });
            } else {
                gvNine.setVisibility(View.GONE);
            }
        } else {
            gvNine.setVisibility(View.GONE);
        }

        // Avatar and text fields are filled after every section has been shown or hidden.
        ImageUtil.into(context,data.getAvatar(), avatar);
        author.setText(data.getAuthor());
        content.setText(data.getContent());
        time.setText(DateUtils.getFormatTime(data.getCreateTime()));

    }

    public interface OpAction {
        void onClickHead(Moment moment, boolean isMe);

        void onClickItemView(Moment moment);

        void onClickImg(Moment moment);

        /**
         * Receives the action icon view itself along with the moment.
         */
        void onClickMore(View action, Moment moment);

        void onClickComment(View itemView, boolean eqId, Moment moment, Comment comment);
    }

}
