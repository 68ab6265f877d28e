/*
 * Shows one user's page of moments: name, avatar, background image and a paged list of that user's
 * moments. The page counts as the signed-in user's own page unless a different user id arrives in
 * the "chatInfo" extra. Only the own page can replace the background or open the publish screen
 * from the empty label. Values prepared in initData (user id, title, paging source and its list)
 * are used by initView, which binds views, builds the adapter over that list, attaches the paging
 * callbacks and starts the first refresh. A moment deleted in the detail screen comes back through
 * onActivityResult and is removed from the list.
 */
package com.alverix.beling.module.moments.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.be.utils.task.TaskManager;
import com.be.utils.view.ImageUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.common.event.MomentBackImgChangedEvent;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.module.moments.utils.MomentsSource;
import com.alverix.beling.module.moments.view.adapter.MyMomentsAdapter;
import com.alverix.beling.module.task.UploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.TopUrlResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.PicSelectUtil;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的同城圈页面，也就是用户首页
 */
public class MyMomentsActivity extends FullScreenActivity {

    TextView tvName;
    TextView tvEmpty;
    ImageView ivBackImg;
    RadiusImageView ivHead;
    RecyclerView rvMoments;
    NestedScrollView scrollView;
    SmartRefreshLayout refreshLayout;

    private String mTitle = "我的主页";
    /**
     * True when no other user's id was given or when the id equals the IM login user. It switches
     * the empty text, the background source and both click actions.
     */
    private boolean mIsSelf;
    //当前页面的用户id
    private String mUserId;
    private AlertDialog bottomPopMenu;
    public MomentsSource mSourceMoments;
    /**
     * Taken from the paging source and handed to the adapter, so the removal in onActivityResult
     * and the emptiness check in notifyAdapter act on the object the adapter was given.
     */
    private List<Moment> mListMoment;
    public ImageWatcherHelper iwHelper;
    private MyMomentsAdapter mAdapter;
    /**
     * Set only when a "chatInfo" extra arrives. The other-user branch of initView dereferences it,
     * which holds because mIsSelf is false only when an id came from this bean.
     */
    private ContactItemBean mChatItemBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_moments;
    }

    @Override
    protected void initData() {
        // Without this extra, mUserId stays null and the page falls through to the own-page branch
        // below.
        Serializable info = getIntent().getSerializableExtra("chatInfo");
        if (info != null) {
            mChatItemBean = (ContactItemBean) info;
            mUserId = mChatItemBean.getId();
            //标题优先显示备注，没有备注时显示昵称
            if (notEmpty(mChatItemBean.getRemark())) {
                mTitle = mChatItemBean.getRemark();
            } else {
                mTitle = mChatItemBean.getNickname();
            }

        }
        //判断是他人主页还是自己主页
        if (!isEmpty(mUserId) && !mUserId.equals(V2TIMManager.getInstance().getLoginUser())) {
            //用户主页
            mIsSelf = false;
            // The same user id is sent under three parameter names.
            ParamsMap map = map("uid", mUserId)
                    .add("useID", mUserId)
                    .add("userID", mUserId);
            //获得主页背景大图
            HttpApi.getMomentsApi().getTopUrl(map).compose(applySchedulers(new ResponseObserver<TopUrlResponse>() {
                @Override
                public void onSuccess(TopUrlResponse data) {
                    // A reply that is not successful, or any failure, leaves the background as it
                    // is.
                    if (data.isSuccess()) {
                        into(data.getTopUrl(),ivBackImg);
                    }
                }

                @Override
                public void onFailure(Throwable e) {

                }
            }));
        } else {
            //自主页
            mIsSelf = true;
        }
        //他人和自己的首页都要显示该用户的所有同城动态
        mSourceMoments = new MomentsSource(true, mUserId);
        //通过数据源获得RecyclerView 的源数据
        mListMoment = mSourceMoments.get();
    }

    @Override
    protected void initView() {
        // Fills the view fields through the binder, so every view access below depends on this
        // running first.
        ButterKnife.bind(this);
        setTopBar(mTitle);
        String avatar, name, picUrl;
        //分为自己和他人主页，自己的主页用本地账号数据，他人的从会话信息和IM资料获取
        if (mIsSelf) {
            Account account = AccountUtil.get().getAccount();
            avatar = account.getAvatar();
            name = account.getNickname();
            picUrl = account.getHomeImgUrl();
        } else {
            // Only the other-user page replaces the empty text, because on the own page that label
            // also opens the publish screen.
            tvEmpty.setText("该用户还没有发表过同城圈");
            avatar = mChatItemBean.getAvatarurl();
            if (notEmpty(mChatItemBean.getRemark())) {
                name = mChatItemBean.getRemark();
            } else {
                name = mChatItemBean.getNickname();
            }
            picUrl = "";
            //获得该用户的自定义信息
            V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(mUserId), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                @Override
                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                    if (v2TIMUserFullInfos != null) {
                        for (V2TIMUserFullInfo info : v2TIMUserFullInfos) {
                            if (info.getUserID().equals(mUserId)) {
                                HashMap<String, byte[]> infoData = info.getCustomInfo();
                                if (infoData != null && infoData.containsKey("homeImgUrl")) {
                                    ImageUtil.into(MyMomentsActivity.this, new String(infoData.get("homeImgUrl")), ivBackImg);
                                }
                                break;
                            }
                        }
                    }
                }

                @Override
                public void onError(int code, String describe) {

                }
            });
        }
        // The order matters: the adapter must exist before the paging callbacks can call
        // notifyAdapter, and both must be in place before refresh() starts the first load.
        setupAdapter();
        initRefreshLayout();
        ImageUtil.into(this, avatar, ivHead);
        tvName.setText(name);
        ImageUtil.into(this, picUrl, ivBackImg);
        refresh();
    }

    private void refresh() {
        // Triggers a refresh from code, so the first page loads through the same refresh callback
        // that pull-to-refresh uses, the one set in initRefreshLayout that calls
        // mSourceMoments.refresh().
        refreshLayout.autoRefresh(0, 200, 0.5f, false);
    }

    private void initRefreshLayout() {
        // Pull-to-refresh calls the source's refresh, and pull-to-load-more calls its loadMore.
        MyViewUtils.initRefreshLayout(refreshLayout, refreshlayout -> mSourceMoments.refresh(), refreshlayout -> mSourceMoments.loadMore());
        // Only the completion and error callbacks act, so the list redraws once per finished load
        // and not per intermediate change.
        mSourceMoments.setListener(new PagingSource.Listener<Moment>() {
            @Override
            public void onLoadList(boolean loadMore, int page) {
            }

            @Override
            public void onLoadListComplete(List<Moment> list, boolean loadMore, int count, boolean isLastPage) {
                // loadMore true marks a finished load-more. isLastPage lets the layout show that no
                // more data follows.
                if (loadMore) {
                    refreshLayout.finishLoadMore(0, true, isLastPage);
                } else {
                    refreshLayout.finishRefresh();
                }
                notifyAdapter();
            }

            @Override
            public void onListAppended(List<Moment> list) {
            }

            @Override
            public void onDataRemoved(int idx) {
            }

            @Override
            public void onDataListChanged(List<Moment> list) {
            }

            @Override
            public void onLoadError(boolean loadMore, String msg) {
                // After showing the message, the matching indicator is stopped so the layout does
                // not stay in its loading state.
                showFailDialog(msg);
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onDataChanged(int idx, Moment moment) {
            }
        });
    }

    /**
     * Shows the empty label whenever the list has no items after a change and hides it otherwise.
     * Any exception thrown during this is printed and not rethrown.
     */
    private void notifyAdapter() {
        try {
            mAdapter.notifyChanged();
            if (mListMoment.isEmpty()){
                tvEmpty.setVisibility(View.VISIBLE);
            }else {
                tvEmpty.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupAdapter() {
        // Taps on an image do nothing here, while taps on an item open its detail screen.
        mAdapter = new MyMomentsAdapter(this, mListMoment, new MyMomentsAdapter.OpAction() {

            @Override
            public void onClickImg(Moment bean) {

            }

            @Override
            public void onClickItemView(Moment bean) {
                Intent intent = new Intent(MyMomentsActivity.this, MomentDetailActivity.class);
                intent.putExtra("extra_id", bean.getId());
                // Request code 0 is not checked in onActivityResult; only the result code and the
                // returned id decide what happens.
                startActivityForResult(intent, 0);
            }
        });
        iwHelper = MyViewUtils.createIvHelper(this);
        mAdapter.setIwHelper(iwHelper);
        rvMoments.setAdapter(mAdapter);
        rvMoments.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A DELETED result carries the id of the deleted moment under "extra_id", and the first
        // moment with that id is removed.
        if (resultCode == Constants.RESULT_CODE.DELETED && data != null) {
            String id = data.getStringExtra("extra_id");
            for (Moment moment : mListMoment) {
                if (moment.getId().equals(id)) {
                    mListMoment.remove(moment);
                    notifyAdapter();
                    // Leaving the loop right after the removal keeps the for-each from stepping on
                    // through a list it has just changed.
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The image watcher gets the back press first, for example to close an open preview. The
        // activity goes back only when the watcher is null or does not consume the press.
        if (!(iwHelper != null && iwHelper.handleBackPressed())) {
            super.onBackPressed();
        }
    }

    /**
     * Called by the binder's listeners for tv_empty, iv_moment_back and iv_head. Head clicks match
     * no case and do nothing, and on another user's page both handled cases are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_moment_back:
                if (mIsSelf) {
                    pickTopBackImg();
                }
                break;
            case R.id.tv_empty:
                // Only the own page offers publishing from its empty text.
                if (mIsSelf) {
                    goToActivity(PublishMomentsActivity.class);
                }
                break;
        }
    }

    private void pickTopBackImg() {
        // The menu is built on the first tap and reused on later taps.
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(this, "更换我的首页图片", view -> {
                PicSelectUtil.pickAndCrop(this, 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // Any result other than exactly one picked image is ignored, which
                        // guarantees that result.get(0) in uploadBackUrl has an element.
                        if (result.size() != 1) {
                            return;
                        }
                        uploadBackUrl(result);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }, null, null);
        }
        bottomPopMenu.show();
    }

    /**
     * Works in two steps: it uploads the compressed file, then saves the returned URL as "myHome"
     * in the user profile. Every path that ends the chain dismisses the loading dialog.
     */
    final void uploadBackUrl(List<LocalMedia> result) {
        showLoadingDialog("正在上传...");
        TaskManager.get().addTask(new UploadImgTask(result.get(0).getCompressPath()) {
            @Override
            public void ok(String url) {
                HttpApi.getUserApi().editUserInfo(map("myHome", url))
                        .compose(HttpApi.applySchedulers(new ResponseObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data) {
                                dismissLoadingDialog();
                                if (data.isSuccess()) {
                                    // Only after the server accepts the change are the cached
                                    // account, the background view and the event's subscribers
                                    // given the new URL.
                                    AccountUtil.get().setHomeImgUrl(url);
                                    ImageUtil.into(MyMomentsActivity.this, url, ivBackImg);
                                    EventBus.getDefault().post(new MomentBackImgChangedEvent(url));
                                } else {
                                    showFailDialog(data);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                dismissLoadingDialog();
                                showFailDialog(e.getMessage());
                            }
                        }));
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                showFailDialog(msg);
            }
        });
    }
}
