/*
 * Shows one moment, picked by the id passed in the "extra_id" extra: its author, text, images,
 * likes and comments, and lets the user like, comment, reply and delete. initData reads the id and
 * builds the image and viewer helpers, and initView binds the views and calls load. Each server
 * callback updates mMoment and then redraws through refreshUI and refreshLikeLayout. refreshUI
 * copies mMoment's comment list into mListComment, the list the adapter shows, so changes go into
 * the moment before a redraw.
 */
package com.alverix.beling.module.moments.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.be.utils.common.DateUtils;
import com.be.utils.view.ImageUtil;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.util.AndroidBug5497Workaround;
import com.alverix.beling.module.common.bean.LikeUser;
import com.alverix.beling.module.common.event.MomentsLikeListChangedEvent;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.moments.model.Comment;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.module.moments.view.adapter.CommentAdapter;
import com.alverix.beling.module.moments.view.adapter.NineImageAdapter;
import com.alverix.beling.module.moments.view.widget.CustomDotIndexProvider;
import com.alverix.beling.module.moments.view.widget.CustomLoadingUIProvider;
import com.alverix.beling.module.moments.view.widget.ExpandTextView;
import com.alverix.beling.module.moments.view.widget.GlideSimpleLoader;
import com.alverix.beling.module.moments.view.widget.LikeListView;
import com.alverix.beling.module.moments.view.widget.LikePopupWindow;
import com.alverix.beling.module.moments.view.widget.NineGridView;
import com.alverix.beling.module.moments.view.widget.OnPraiseOrCommentClickListener;
import com.alverix.beling.net.apihelper.MomentsApiHelper;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.MomentCommentResponse;
import com.alverix.beling.net.response.MomentDetailResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.view.imagewatcher.ImageWatcher;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the image viewer's long-press listener, which does nothing, and as the soft
 * keyboard toggle listener, which scrolls the page down when the keyboard opens.
 */
public class MomentDetailActivity extends FullScreenActivity implements ImageWatcher.OnPictureLongPressListener
        , KeyboardUtils.SoftKeyboardToggleListener {

    /**
     * Set by the view binder in initView and nulled by its unbind; null before ButterKnife.bind
     * runs.
     */
    RadiusImageView ivHead;
    TextView tvName;
    ImageView ivAction;
    ExpandTextView tvContent;
    NineGridView gvNine;
    TextView tvTime;
    TextView tvDelete;
    RecyclerView rvComment;
    LikeListView likeListView;
    LinearLayout llComment;
    EditText etCommentInput;
    TextView tvSendComment;
    LinearLayout llCommentInput;
    NestedScrollView scrollView;

    /**
     * Read from the "extra_id" extra; an empty value makes initView close the screen.
     */
    private String mMomentId;
    /**
     * Shared with the adapter; refreshUI rebuilds it from mMoment on every redraw.
     */
    private List<Comment> mListComment;
    private CommentAdapter mAdapterComment;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private ImageWatcherHelper iwHelper;
    /**
     * Null until the detail request succeeds; refreshUI, refreshLikeLayout, showActionPopupWindow
     * and comment return early while it is null.
     */
    private Moment mMoment;
    /**
     * Comment being replied to; null means the next send is a top-level comment. Cleared by
     * hideInput after a successful send.
     */
    private Comment mCurComment;
    /**
     * Compared with the moment's uid to decide whether the delete action is shown.
     */
    private String mSelfId;
    /**
     * Created on first use and reused afterwards, so its constructor only sees the like state from
     * the first opening.
     */
    private LikePopupWindow likePopupWindow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moment_detail;
    }

    @Override
    protected void initData() {
        // Same key that deleteMoment puts back into the result intent.
        mMomentId = getStringExtra("extra_id");
        mListComment = new ArrayList<>();
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        // The account is dereferenced without a check, so this screen expects one to be present.
        mSelfId = AccountUtil.get().getAccount().getUserId();

        // Built once here; the grid click in refreshUI hands it the tapped view, all grid views
        // and the full image list.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(StatusBarUtils.getStatusBarHeight(this)) // 如果是透明状态栏，需要设置一下
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标
                .setOnPictureLongPressListener(this)
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position
                            , Uri uri, float animatedValue, int actionTag) {
                        // Logs every animation step of the viewer; onStateChanged below does
                        // nothing.
                        Log.e("IW", "onStateChangeUpdate ["
                                + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {

                    }
                }).setIndexProvider(new CustomDotIndexProvider())
                .setLoadingUIProvider(new CustomLoadingUIProvider()); //自定义加载显示样式
    }

    @Override
    protected void initView() {
        // Checked before ButterKnife.bind, so on this path no view field is set, and the return
        // keeps the rest of the method from using them.
        if (isEmpty(mMomentId)) {
            showFailDialog("找不到该条同城圈");
            finish();
            return;
        }
        setTopBar("详情");
        // Must come before setupAdapter and bindListener, which both use the bound views.
        ButterKnife.bind(this);
        setupAdapter();
        WidgetUtils.initRecyclerView(rvComment, DividerItemDecoration.VERTICAL);
        tvContent.setMaxLines(10);
        tvContent.invalidate();
        llCommentInput.setVisibility(View.VISIBLE);

        bindListener();

        etCommentInput.clearFocus();

        // The first network request; the content stays unfilled until it returns.
        load();
    }

    private void bindListener() {
        // Adjusts the content view's height as the soft keyboard opens in this full-screen
        // activity, keeping the comment bar reachable.
        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));

        // Removed again in onDestroy.
        KeyboardUtils.addKeyboardToggleListener(this, this);

        tvSendComment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Sending on ACTION_DOWN and consuming it makes the press itself send the comment;
                // the view's own touch handling does not receive the start of the gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    comment();
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The keyboard's send key takes the same path as the send button.
        etCommentInput.setOnEditorActionListener((view, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                comment();
                return true;
            }
            return false;
        });
    }

    /**
     * On success returns the id under "extra_id" with the DELETED result code so the opening
     * screen can drop the item, then closes. On failure the screen stays open and shows the
     * message.
     */
    private void deleteMoment() {
        showLoadingDialog();
        MomentsApiHelper.delMoment(mMomentId, new Action3<Boolean, ApiResponse, String>() {
            @Override
            public void invoke(Boolean suc,
                               ApiResponse res,
                               String msg) {

                dismissLoadingDialog();

                if (suc) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_id", mMomentId);
                    setResult(Constants.RESULT_CODE.DELETED, intent);
                    finish();
                } else {
                    showFailDialog(msg);
                }
            }
        });
    }

    private void setupAdapter() {
        // Taps on items and images do nothing; only taps on a comment act.
        mAdapterComment = new CommentAdapter(this, mListComment, new CommentAdapter.OpAction() {
            @Override
            public void onClickItemView(Comment data) {

            }

            @Override
            public void onClickImg(Moment data) {

            }

            @Override
            public void onClickComment(View view, boolean isSelf, Comment bean) {
                // Own comments are offered for deletion after confirmation; a tap on anyone else's
                // comment opens the input as a reply to it.
                if (isSelf) {
                    showSureCancelDialog("是否删除该评论", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            showLoadingDialog();
                            MomentsApiHelper.delComment(bean.getId(), (isSuccess, response, msg) -> {
                                dismissLoadingDialog();
                                if (isSuccess) {
                                    // Removed locally only after the server confirms, from the
                                    // moment's own list too, which refreshUI refills from; the
                                    // moment is not reloaded.
                                    mListComment.remove(bean);
                                    mMoment.getCommentVoList().remove(bean);
                                    notifyAdapter();
                                } else {
                                    showFailDialog(msg);
                                }
                            });
                        }
                    });
                } else {
                    showCommentPopupWindow(bean);
                }
            }
        });
        rvComment.setAdapter(mAdapterComment);
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) rvComment.getItemAnimator()).setSupportsChangeAnimations(false); //防止item闪烁
    }

    /**
     * Redraws the whole list; called after every change to mListComment.
     */
    private void notifyAdapter() {
        mAdapterComment.notifyDataSetChanged();
    }

    /**
     * A null data on success counts as not found and closes the screen, while a failed request
     * keeps the screen open with the error.
     */
    private void load() {
        showLoadingDialog();
        MomentsApiHelper.getMomentDetail(mMomentId, new Action3<Boolean, MomentDetailResponse, String>() {
            @Override
            public void invoke(Boolean suc,
                               MomentDetailResponse response,
                               String msg) {

                dismissLoadingDialog();

                if (suc) {
                    mMoment = response.data;
                    if (mMoment == null) {
                        showFailDialog("找不到文章");
                        finish();
                        return;
                    }
                    refreshUI();
                } else {
                    showFailDialog(msg);
                }
            }
        });
    }

    /**
     * The delete action is only ever made visible here, never hidden again.
     */
    private void refreshUI() {
        if (mMoment == null) {
            return;
        }
        ImageUtil.into(this, mMoment.getAvatar(), ivHead);
        tvContent.setText(mMoment.getContent());
        tvName.setText(mMoment.getAuthor());
        tvTime.setText(DateUtils.getFormatTime(mMoment.getCreateTime()));

        if (mMoment.getUid().equals(mSelfId)) {
            tvDelete.setVisibility(View.VISIBLE);
        }

        // Used without a null check; each call replaces the adapter list with a copy of the
        // moment's list.
        List<Comment> commentVoList = mMoment.getCommentVoList();
        llComment.setVisibility(View.VISIBLE);
        mListComment.clear();
        mListComment.addAll(commentVoList);
        notifyAdapter();

        //图片
        String imageInput = mMoment.getImageInput();
        if (!isEmpty(imageInput)) {
            // Example: "a.jpg,b.jpg" gives two images. ",," splits to an empty array because
            // String.split drops trailing empty strings, so that input hides the grid.
            String[] ss = imageInput.split(",");
            if (ss.length > 0) {
                List<String> imgArray = Arrays.asList(ss);

                // Built in the same order as imgArray, so a grid position matches the same entry
                // in the viewer's list.
                List<Uri> tempYuantu = CommonUtil.getImageUriList(imgArray);

                // 单图
                gvNine.setSingleImageSize(80, 120);
                gvNine.setVisibility(View.VISIBLE);
                gvNine.setAdapter(new NineImageAdapter(this, mRequestOptions, mDrawableTransitionOptions, imgArray));

                // Re-set on every refresh, capturing the URI list built in this refresh.
                gvNine.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, View view) {
                        if (iwHelper != null) {
                            iwHelper.show((ImageView) view, gvNine.getImageViews(), tempYuantu);
                        }
                    }
                });


            } else {
                gvNine.setVisibility(View.GONE);
            }

        } else {
            gvNine.setVisibility(View.GONE);
        }

        refreshLikeLayout();
    }

    /**
     * Hidden when the like list is null or empty; otherwise the shown count comes from getGive,
     * not from the list size.
     */
    private void refreshLikeLayout() {
        if (mMoment == null) {
            return;
        }
        List<LikeUser> voList = mMoment.getGiveVoList();
        if (voList == null || voList.size() <= 0) {
            likeListView.setVisibility(View.GONE);
            return;
        }
        likeListView.setVisibility(View.VISIBLE);
        likeListView.setLikeCount(mMoment.getGive());
        likeListView.setData(voList);

        likeListView.setOnItemClickListener(new LikeListView.OnItemClickListener() {
            @Override
            public void onClick(int position) {
            }
        });

    }

    /**
     * Receives the clicks wired by the view binder for the three ids; any other id falls through.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_action:
                showActionPopupWindow();
                break;
            case R.id.tv_delete:
                // The moment is deleted only after the user confirms.
                showSureCancelDialog("是否删除该条分享", view1 -> deleteMoment());
                break;
            case R.id.tv_send_comment:
                comment();
                break;
        }
    }

    /**
     * Each call re-attaches the listener and the current moment, then toggles: an open popup is
     * closed, and a closed one is shown at the action icon.
     */
    private void showActionPopupWindow() {
        if (mMoment == null) {
            return;
        }

        if (likePopupWindow == null) {
            likePopupWindow = new LikePopupWindow(this, mMoment.getIfGive());
        }

        likePopupWindow.setOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener() {

            @Override
            public void onDeleteItem(String id, int position) {

            }

            @Override
            public void onCommentClick(Moment moment) {
                // A null bean sets the input up for a top-level comment.
                showCommentPopupWindow(null);
            }

            @Override
            public void onPraiseClick(Moment moment) {
                likePopupWindow.dismiss();

                // Optimistic toggle. Example: an unliked moment is marked liked, gets a like user
                // added and is redrawn at once. If the like request then fails, the user is
                // removed, the flag goes back to false and the list is redrawn along with the
                // error.
                boolean like = moment.isLike();

                boolean toLike = !like;
                moment.setIsLike(toLike);

                if (toLike) {
                    moment.addLikeUser();
                } else {
                    moment.removeLikeUser();
                }
                refreshLikeLayout();

                Action3<Boolean, ApiResponse, String> action3 = (suc, response, msg) -> {
                    if (!suc) {
                        if (!like) {
                            moment.removeLikeUser();
                        } else {
                            moment.addLikeUser();
                        }
                        moment.setIsLike(like);
                        showFailDialog(msg);
                        refreshLikeLayout();
                    }
                    // Posted whether or not the request succeeded, carrying the moment in its
                    // final state.
                    EventBus.getDefault().post(new MomentsLikeListChangedEvent(moment));
                };

                // The request follows the old state: a liked moment gets a cancel, an unliked one
                // gets a like.
                if (like) {
                    MomentsApiHelper.cancelLike(moment.getId(), action3);
                } else {
                    MomentsApiHelper.like(moment.getId(), action3);
                }
            }

            @Override
            public void onClickFrendCircleTopBg() {

            }
        }).setMoment(mMoment);

        if (likePopupWindow.isShowing()) {
            likePopupWindow.dismiss();
        } else {
            likePopupWindow.showPopupWindow(ivAction);
        }

    }

    /**
     * Sends a reply when mCurComment is set, otherwise a top-level comment; the text is sent as it
     * stands, with no empty check here. On success the returned comment is appended to the
     * moment's list. refreshUI then copies it into the adapter list before the page scrolls down
     * and the keyboard closes.
     */
    private void comment() {

        Moment moment = this.mMoment;

        if (moment == null) {
            return;
        }

        String commentStr = etCommentInput.getText().toString();

        showLoadingDialog();

        String parentId = mCurComment == null ? null : mCurComment.getId();
        MomentsApiHelper.comment(moment.getId(), parentId, commentStr,
                new Action3<Boolean, MomentCommentResponse, String>() {
                    @Override
                    public void invoke(Boolean suc,
                                       MomentCommentResponse response,
                                       String msg) {

                        dismissLoadingDialog();

                        if (suc) {
                            etCommentInput.setText("");
                            Comment data = response.data;
                            if (data != null) {
                                // A null data still clears the field and redraws, but adds
                                // nothing.
                                moment.getCommentVoList().add(data);
                            }
                            notifyAdapter();
                            refreshUI();
                            scroll2bottom();
                            hideInput();
                        } else {
                            showFailDialog(msg);
                        }
                    }
                });
    }

    /**
     * Ends reply mode as well as closing the keyboard.
     */
    private void hideInput() {
        mCurComment = null;
        //隐藏软键盘
        KeyboardUtils.hideSoftInput(etCommentInput);
    }

    /**
     * No popup is shown: the inline input is focused, given a hint and emptied, ready for a new
     * comment or a reply to bean.
     */
    private void showCommentPopupWindow(Comment bean) {

        etCommentInput.requestFocus();

        if (bean != null) {
            etCommentInput.setHint("回复:" + bean.getUserName());
        } else {
            etCommentInput.setHint("说点什么");
        }
        // Read by comment for the parent id.
        mCurComment = bean;

        showSoftInput(MomentDetailActivity.this);


        etCommentInput.setText("");
    }

    /**
     * The 300 ms delay lets the list and keyboard changes lay out first. Scrolling by a full
     * screen height lands at the bottom when less than a screen remains, since the scroll view
     * stops at its end.
     */
    private void scroll2bottom() {

        etCommentInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                int screenHeight = MyViewUtils.getScreenHeight(MomentDetailActivity.this);
                scrollView.smoothScrollBy(0, screenHeight);
            }
        }, 300);
    }

    /**
     * toggleSoftInput flips the keyboard state, so if the keyboard is already open this call
     * closes it.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onPictureLongPress(ImageView pictureView, Uri pictureUrl, int pos) {

    }

    /**
     * Unregisters the listener added in bindListener before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        KeyboardUtils.removeKeyboardToggleListener(this);
        super.onDestroy();
    }

    /**
     * Called through the listener registered in bindListener; opening the keyboard scrolls the
     * page down by up to a screen so the input and the latest comments show.
     */
    @Override
    public void onToggleSoftKeyboard(boolean isVisible) {
        if (isVisible) {
            scroll2bottom();
        }
    }
}
