/*
 * Shows a scrolling feed of moments with pull-to-refresh, in-place liking and commenting, a
 * switchable area (a city or a school) and a replaceable cover image. initViewAndData binds the
 * views and builds a MomentsSource, whose list reference the adapter shares. It then wires the
 * refresh layout to that source, triggers a first refresh and registers for EventBus events.
 * mCurMoment and mCurComment hold the comment box's target from the moment the box opens until the
 * send completes, and hideInput clears both. Network results change mListMoment or a Moment in
 * place, then redraw through notifyAdapter or notifyPosition, while scrolling feeds calForTopBar
 * to fade the top bar in.
 */
package com.alverix.beling.module.index.view.moments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.be.network.callback.ResponseObserver;
import com.be.utils.task.TaskManager;
import com.be.utils.view.ImageUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseFragment;
import com.alverix.beling.module.chat.view.activity.AddFriendActivity;
import com.alverix.beling.module.common.bean.LikeUser;
import com.alverix.beling.module.common.event.MomentBackImgChangedEvent;
import com.alverix.beling.module.common.event.MomentsLikeListChangedEvent;
import com.alverix.beling.module.common.event.PageChangedEvent;
import com.alverix.beling.module.common.event.ToastEvent;
import com.alverix.beling.module.common.itfc.Action3;
import com.alverix.beling.module.common.itfc.OnActivityBackPressedHandler;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.alverix.beling.module.index.view.chat.ContactsActivity;
import com.alverix.beling.module.moments.model.Comment;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.module.moments.utils.LocationService;
import com.alverix.beling.module.moments.utils.MomentsSource;
import com.alverix.beling.module.moments.view.activity.MomentDetailActivity;
import com.alverix.beling.module.moments.view.activity.MyMomentsActivity;
import com.alverix.beling.module.moments.view.activity.PublishMomentsActivity;
import com.alverix.beling.module.moments.view.adapter.MomentsAdapter;
import com.alverix.beling.module.moments.view.widget.LikePopupWindow;
import com.alverix.beling.module.moments.view.widget.OnPraiseOrCommentClickListener;
import com.alverix.beling.module.task.UploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.CommonApiHelper;
import com.alverix.beling.net.apihelper.MomentsApiHelper;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.SwitchMomentCityResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.DataPicker;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.PicSelectUtil;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.alverix.view.imagewatcher.ImageWatcher;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.citypicker.CityPicker;
import com.xuexiang.citypicker.adapter.OnPickListener;
import com.xuexiang.citypicker.model.City;
import com.xuexiang.citypicker.model.HotCity;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MomentsFragment extends BaseFragment implements ImageWatcher.OnPictureLongPressListener, OnActivityBackPressedHandler {

    /**
     * These view fields are package-private so the view binder can assign them in initViewAndData
     * and null them on unbind.
     */
    RecyclerView rvMoments;
    SmartRefreshLayout refreshLayout;
    EditText etComment;
    LinearLayout llComment;
    TextView tvSend;
    TextView tvGo2Top;
    LinearLayout llArea;
    TextView tvArea;
    TextView tvAreaMask;
    TextView tvEmpty;
    View top_info;
    ImageView ivBackImg;
    /**
     * Image viewer helper passed to the adapter; onBackPressed delegates to it so an open viewer
     * consumes Back first.
     */
    public ImageWatcherHelper iwHelper;
    NestedScrollView scroll_view;

    AlertDialog bottomPopMenuArea;
    private AlertDialog bottomPopMenu;
    /**
     * The moment the comment box posts to. While it is null, comment() sends nothing.
     */
    private Moment mCurMoment;
    /**
     * The comment being replied to. When it is null, the post is a top-level comment on
     * mCurMoment.
     */
    private Comment mCurComment;

    /**
     * mListMoment is the list returned by this source's get(), and the adapter receives that same
     * reference.
     */
    public MomentsSource mSourceMoments;
    private MomentsAdapter mAdapter;
    private List<Moment> mListMoment;
    private LikePopupWindow likePopupWindow;

    @Override
    public void onPictureLongPress(ImageView v, Uri pictureUrl, int pos) {
    }

    /**
     * Bridges an AMap location result to the city picker's location callback. It unregisters
     * itself after the first result, success or failure, so each registration handles a single
     * fix.
     */
    static public class OnLocationListener implements AMapLocationListener {

        private com.xuexiang.citypicker.adapter.OnLocationListener onLocationListener;

        public OnLocationListener setOnLocationListener(com.xuexiang.citypicker.adapter.OnLocationListener onLocationListener) {
            this.onLocationListener = onLocationListener;
            return this;
        }

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            int errorCode = aMapLocation.getErrorCode();
            // On failure the picker's callback is skipped and the map's error text is posted as a
            // ToastEvent instead.
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                if (onLocationListener != null) {
                    onLocationListener.onLocationChanged(LocationService.onReceiveLocation(aMapLocation), 132);
                }
            } else {
                EventBus.getDefault().post(new ToastEvent(aMapLocation.getErrorInfo()));
            }

            LocationService.get().unregisterListener(this);
        }
    }

    /**
     * One instance is reused every time the picker opens; onLocate replaces its picker callback
     * each time.
     */
    OnLocationListener mListener = new OnLocationListener();

    @Override
    public void initViewAndData(View view) {
        // Binding must come first, because every later step touches the bound view fields.
        ButterKnife.bind(this, view);
        mSourceMoments = new MomentsSource();
        // The list must exist before setupAdapter, which hands it to the adapter.
        mListMoment = mSourceMoments.get();
        iwHelper = MyViewUtils.createIvHelper(getActivity());
        // The refresh wiring is set up before reload starts the first refresh, so the first load
        // reaches notifyChanged.
        initRefreshLayout();
        //监听 NestedScrollView 的滑动事件
        scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                calForTopBar(scrollY);
            }
        });
        setupAdapter();
        reload();
        // The guard avoids EventBus's exception for registering the same subscriber twice when the
        // view is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindListener();
        // Falls back to a fixed label when the account has no city.
        String area = AccountUtil.get().getAccount().getCity();
        if (!notEmpty(area)) {
            area = "同城圈";
        }
        tvArea.setText(area);
        tvAreaMask.setText(area);
        tvEmpty.setOnClickListener((v) -> goToActivity(PublishMomentsActivity.class));
        ImageUtil.into(getActivity(), AccountUtil.get().getAccount().getHomeImgUrl(), ivBackImg);

        //设置 top_info 透明度
        lastScrollY = 0;
        // The top bar fades from transparent to opaque over this many pixels of scroll.
        topBarHeight = dp2px(150);
        // Keeps white's RGB and zeroes its alpha byte: 0xFFFFFFFF & 0x00FFFFFF = 0x00FFFFFF.
        // calForTopBar then ORs its own alpha into the top byte.
        color = ContextCompat.getColor(getContext(), R.color.white) & 0x00ffffff;
    }

    private int topBarHeight;
    private int color;
    /**
     * The last clamped offset, which the PageChangedEvent handler reuses to reapply the bar's
     * state.
     */
    private int mScrollY;
    /**
     * The offset seen on the previous call. Once it reaches topBarHeight, calForTopBar stops
     * updating until the offset drops or UIReset is set.
     */
    private int lastScrollY = 0;

    private void bindListener() {
        // Send fires on touch down and consumes the event, so the view's own click handling never
        // sees it.
        tvSend.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                comment();
                return true;
            }
            return false;
        });
        etComment.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                comment();
                return true;
            }
            return false;
        });
        // Any touch on the list closes the comment box. Returning false lets the list still
        // scroll.
        rvMoments.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideInput();
                return false;
            }
        });
    }

    /**
     * Posts etComment's text to mCurMoment, as a reply when mCurComment is set. Both fields are
     * copied into locals first, because hideInput can null them (for example on a list touch)
     * before the response arrives. Nothing is sent while the box has no target.
     */
    private void comment() {
        Moment moment = mCurMoment;
        if (moment != null) {
            String content = etComment.getText().toString();
            showLoadingDialog();
            Comment curComment = mCurComment;
            String parentId = curComment == null ? null : curComment.getId();
            MomentsApiHelper.comment(moment.getId(), parentId, content, (suc, response, msg) -> {
                dismissLoadingDialog();
                if (suc) {
                    etComment.setText("");
                    Comment data = response.data;
                    if (data != null) {
                        // The comment returned by the server is appended in place. A success with
                        // no data still clears the box and redraws.
                        moment.getCommentVoList().add(data);
                    }
                    notifyAdapter();
                    hideInput();
                } else {
                    showFailDialog(msg);
                }
            });
        }
    }

    private void initRefreshLayout() {
        // Binds the refresh layout to mSourceMoments. Both callbacks end in notifyAdapter, so the
        // empty hint follows the list after success and after error. Each successful load also
        // reloads the cover from the account's stored URL.
        MyViewUtils.bindRefreshLayoutAndData(getActivity(), refreshLayout, mSourceMoments, null, new MyViewUtils.RefreshEventAction<Moment>() {
            @Override
            public void notifyChanged(List<Moment> data, boolean loadMore) {
                ImageUtil.into(MomentsFragment.this.getActivity(), AccountUtil.get().getAccount().getHomeImgUrl(), ivBackImg);
                notifyAdapter();
            }

            @Override
            public void onLoadError(boolean loadMore, String msg) {
                MomentsFragment.this.showFailDialog(msg);
                notifyAdapter();
            }
        });
        refreshLayout.setEnableRefresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any returned result of DELETED
        // that carries extra_id removes the matching moment.
        switch (resultCode) {
            case Constants.RESULT_CODE.DELETED:
                if (data != null) {
                    String id = data.getStringExtra("extra_id");
                    if (notEmpty(id)) {
                        boolean delete = false;
                        // Breaking right after remove keeps the for-each from advancing its
                        // iterator over the modified list, which would throw
                        // ConcurrentModificationException.
                        for (Moment moment : mListMoment) {
                            if (moment.getId().equals(id)) {
                                mListMoment.remove(moment);
                                delete = true;
                                break;
                            }
                        }
                        if (delete) {
                            notifyAdapter();
                        }
                    }
                }
                break;
        }
    }

    private void reload() {
        // Starts a refresh at once with a 200 ms pull animation. The final false lets it fire the
        // refresh callback rather than only animate.
        refreshLayout.autoRefresh(0, 200, 0.5f, false);
    }

    private void setupAdapter() {
        mAdapter = new MomentsAdapter(
                getContext(),
                mListMoment,
                new MomentsAdapter.OpAction() {

                    @Override
                    public void onClickMore(View view, Moment data) {
                        showActionPopupWindow(view, data);
                    }

                    @Override
                    public void onClickItemView(Moment data) {

                    }

                    @Override
                    public void onClickHead(Moment data, boolean isSelf) {
                        // A uid of "0" opens the moment's detail with a result request. Otherwise
                        // the user's own head opens their moment list, and anyone else's head
                        // opens that user's friend profile.
                        String uid = data.getUid();
                        if (uid.equals("0")) {
                            Intent intent = new Intent(getContext(), MomentDetailActivity.class);
                            intent.putExtra("extra_id", data.getId());
                            startActivityForResult(intent, 0);
                        }
                        else {
                            if (isSelf) {
                                goToActivity(MyMomentsActivity.class);
                            }
                            else {
                                ChatUIManage.startFriendProfileActivity(getContext(), uid);
                            }
                        }
                    }

                    @Override
                    public void onClickImg(Moment data) {

                    }

                    @Override
                    public void onClickComment(View view, boolean isSelf, Moment data, Comment bean) {
                        // Tapping one's own comment asks to delete it. Tapping someone else's
                        // opens the reply box addressed to that comment.
                        if (isSelf) {
                            showSureCancelDialog("是否删除该评论", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoadingDialog();
                                    MomentsApiHelper.delComment(bean.getId(), (suc, response, msg) -> {
                                        dismissLoadingDialog();
                                        if (suc) {
                                            // The comment is removed locally only after the server
                                            // confirms the delete.
                                            data.getCommentVoList().remove(bean);
                                            notifyAdapter();
                                        }
                                        else {
                                            showFailDialog(msg);
                                        }
                                    });
                                }
                            });
                        } else {
                            showReplayPopupWindow(view, data, bean);
                        }
                    }
                });
        mAdapter.setOnItemClickListener(new SimpleRecycleViewAdapter.OnItemClickListener<Moment>() {
            @Override
            public void onItemClick(Moment data, int position) {
                Intent intent = new Intent(getContext(), MomentDetailActivity.class);
                intent.putExtra("extra_id", data.getId());
                // Request code 0; onActivityResult handles the result by result code alone.
                startActivityForResult(intent, 0);
            }
        });
        mAdapter.setIwHelper(iwHelper);
        rvMoments.setAdapter(mAdapter);
        WidgetUtils.initRecyclerView(rvMoments);
        ((SimpleItemAnimator) rvMoments.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Keeps the empty hint in step with the list and redraws the whole list, whose length may have
     * changed (a refresh or a removal). Exceptions are printed
     * and swallowed, so a failed notify never reaches the caller.
     */
    private void notifyAdapter() {
        try {
            if (mListMoment.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            else {
                tvEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_moments;
    }

    /**
     * Closes the comment box and forgets its target, so nothing is sent until another box is
     * opened.
     */
    private void hideInput() {
        llComment.setVisibility(View.GONE);
        mCurMoment = null;
        mCurComment = null;
        KeyboardUtils.hideSoftInput(etComment);
    }

    private void showActionPopupWindow(final View view, Moment moment) {
        // The tapped view's bottom edge on screen. onClickComment scrolls so the input bar lines
        // up with it.
        int mBottomY = MyViewUtils.getCoordinateY(view) + view.getHeight();
        // Built once and reused. The like state passed here comes from the first moment shown, and
        // setMoment below points the popup at the current moment each time.
        if (likePopupWindow == null) {
            likePopupWindow = new LikePopupWindow(getContext(), moment.getIfGive());
        }
        //设置点赞和评论按钮的监听
        likePopupWindow.setOnPraiseOrCommentClickListener(new OnPraiseOrCommentClickListener() {

            @Override
            public void onPraiseClick(Moment momentDetail) {
                likePopupWindow.dismiss();
                // An optimistic update: the like flips locally and the row redraws before the
                // request. like keeps the old value so the callback can undo the change.
                boolean like = momentDetail.isLike();
                boolean nowLiked = !like;
                momentDetail.setIsLike(nowLiked);
                if (nowLiked) {
                    momentDetail.addLikeUser();
                }
                else {
                    momentDetail.removeLikeUser();
                }
                // The position is taken before the request so the rollback redraws the same row.
                int position = mListMoment.indexOf(momentDetail);
                notifyPosition(position);
                //失败时恢复原来的点赞状态
                Action3<Boolean, ApiResponse, String> action = (suc, response, msg) -> {
                    // Only failure is handled; on success the optimistic state stays.
                    if (!suc) {
                        if (!like) {
                            momentDetail.removeLikeUser();
                        }
                        else {
                            momentDetail.addLikeUser();
                        }
                        momentDetail.setIsLike(like);
                        showFailDialog(msg);
                        notifyPosition(position);
                    }
                };
                // like is the state before the flip, so a moment that was liked sends cancelLike.
                // Example: like=false becomes true, addLikeUser runs and like() is called. On
                // failure, removeLikeUser and setIsLike(false) restore the old state.
                if (like) {
                    MomentsApiHelper.cancelLike(momentDetail.getId(), action);
                }
                else {
                    MomentsApiHelper.like(momentDetail.getId(), action);
                }
            }

            @Override
            public void onClickFrendCircleTopBg() {

            }

            @Override
            public void onCommentClick(Moment moment) {
                onClickComment(moment, view, mBottomY);
            }

            @Override
            public void onDeleteItem(String momentId, int momentPosition) {

            }
        }).setMoment(moment);
        // A second tap on the same button closes the open popup instead of showing it again.
        if (likePopupWindow.isShowing()) {
            likePopupWindow.dismiss();
        } else {
            likePopupWindow.showPopupWindow(view);
        }
    }

    private void notifyPosition(int position) {
        try {
            mAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the box for a top-level comment on bean. The scroll is posted 300 ms later, so
     * llComment's position is read after the box and keyboard request have taken effect. Scrolling
     * by mBottomY - y lines the tapped view's bottom up with the box. Example: a bottom at 900
     * with the box at 600 scrolls down by 300.
     */
    private void onClickComment(Moment bean, View view, int mBottomY) {
        llComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        etComment.setHint("说点什么");
        mCurMoment = bean;
        mCurComment = null;
        showSoftInput(getContext());
        if (likePopupWindow != null) {
            likePopupWindow.dismiss();
        }
        etComment.setText("");
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取评论输入栏的纵坐标
                int y = MyViewUtils.getCoordinateY(llComment);
                //滚动到 面板 和键盘上方
                scroll_view.smoothScrollBy(0, mBottomY - y);
            }
        }, 300);
    }

    /**
     * Same flow as onClickComment, but it also sets mCurComment, so comment() sends that comment's
     * id as the parent.
     */
    private void showReplayPopupWindow(View view, Moment moment, Comment comment) {
        int mBottomY = MyViewUtils.getCoordinateY(view) + view.getHeight();
        llComment.setVisibility(View.VISIBLE);
        etComment.requestFocus();
        String hint = "回复:" + comment.getUserName();
        etComment.setHint(hint);
        mCurMoment = moment;
        mCurComment = comment;
        showSoftInput(etComment.getContext());
        etComment.setText("");
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                //获取评论输入栏的纵坐标
                int y = MyViewUtils.getCoordinateY(llComment);
                //滚动到 面板 和键盘上方
                scroll_view.smoothScrollBy(0, mBottomY - y);
            }
        }, 300);
    }

    /**
     * toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. The
     * callers therefore depend on it being hidden at the time of the call.
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * One handler serves every view given a click listener by the binder, switching on the view
     * id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_friend:
                goToActivity(AddFriendActivity.class);
                break;
            case R.id.ll_friends:
                goToActivity(ContactsActivity.class);
                break;
            case R.id.ll_my_home_page: {
                goToActivity(MyMomentsActivity.class);
                break;
            }
            case R.id.iv_moment_back: {
                pickTopBackImg();
                break;
            }
            case R.id.ll_publish_moment: {
                goToActivity(PublishMomentsActivity.class, map("extra_type", "PICTURE"));
                break;
            }
            case R.id.tv_go2top: {
                scroll_view.smoothScrollTo(0, 0);
                break;
            }
            case R.id.ll_area: {
                // Built on first use and reused afterwards.
                if (bottomPopMenuArea == null) {
                    bottomPopMenuArea = MyViewUtils.buildBottomPopMenu(getActivity(), "切换同城圈", (btn) -> {
                        // Location permission is checked first, since the picker can locate the
                        // user. When it is missing the system request runs, and a denial does
                        // nothing.
                        if (isGranted(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            pickCity();
                        }
                        else {
                            requestPermissions(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(List<String> permissionsGranted) {
                                    MomentsFragment.this.pickCity();
                                }

                                @Override
                                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                                }
                            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                        }
                    }, "切换校友圈", view1 -> pickSchool());
                }
                bottomPopMenuArea.show();
                break;
            }
        }
    }

    private void publishPicture(View view) {
        goToActivity(PublishMomentsActivity.class, map("extra_type", "PICTURE"));
    }

    private void publishVideo(View view) {
        goToActivity(PublishMomentsActivity.class, map("extra_type", "VIDEO"));
    }

    /**
     * Switches the activity to the picker's theme before the picker opens, and back to the main
     * theme on both pick and cancel.
     */
    final void pickCity() {
        List<HotCity> hotCities = new ArrayList<>();
        hotCities.add(new HotCity("北京", "北京", "101010100"));
        hotCities.add(new HotCity("上海", "上海", "101020100"));
        hotCities.add(new HotCity("广州", "广东", "101280101"));
        hotCities.add(new HotCity("深圳", "广东", "101280601"));
        hotCities.add(new HotCity("杭州", "浙江", "101210101"));
        hotCities.add(new HotCity("重庆", "重庆", "101040100"));
        getActivity().setTheme(R.style.CustomCityPickerTheme);
        CityPicker.from(getActivity())
                .setLocatedCity(null)
                .setHotCities(hotCities)
                .setOnPickListener(new OnPickListener() {
                    @Override
                    public void onPick(int position, City data) {
                        String city = data.getName();
                        // An empty name leaves the current area unchanged.
                        if (notEmpty(city)) {
                            switchMomentArea(city);
                        }
                        getActivity().setTheme(R.style.MainAppTheme);
                        // Stops location updates on both pick and cancel, in case onLocate started
                        // them.
                        LocationService.stop(mListener);
                        hideInput();
                    }

                    @Override
                    public void onCancel() {
                        getActivity().setTheme(R.style.MainAppTheme);
                        LocationService.stop(mListener);
                        hideInput();
                    }

                    @Override
                    public void onLocate(com.xuexiang.citypicker.adapter.OnLocationListener onLocationListener) {
                        // Points the shared listener at the picker's callback and starts location,
                        // so the located city is sent back to the picker.
                        mListener.setOnLocationListener(onLocationListener);
                        LocationService.start(mListener);
                    }
                })
                .show();
    }

    private void pickSchool() {
        showLoadingDialog();
        // The school's id, not its name, is sent as the area. The label shown afterwards comes
        // from the server reply, and falls back to that id when the reply has no name.
        CommonApiHelper.loadSchoolList((suc, list, msg) -> {
            dismissLoadingDialog();
            if (suc) {
                DataPicker.showSchoolList(getContext(), list, school -> {
                    dismissLoadingDialog();
                    String area = school.getId();
                    switchMomentArea(area);
                });
            }
            else {
                showFailDialog(msg);
            }
        });
    }

    /**
     * Sends the new area to the server. Both labels update and the feed reloads only when the
     * reply succeeds. Example: sending "X" and getting empty data back shows "X".
     */
    private void switchMomentArea(String area) {
        showLoadingDialog();
        HttpApi.getMainApi().switchMomentCity(map("city", area))
                .compose(HttpApi.applySchedulers(new ResponseObserver<SwitchMomentCityResponse>() {
                    @Override
                    public void onSuccess(SwitchMomentCityResponse data) {
                        MomentsFragment.this.dismissLoadingDialog();
                        if (data.isSuccess()) {
                            String name = data.data;
                            if (!MomentsFragment.this.notEmpty(name)) {
                                name = area;
                            }
                            tvArea.setText(name);
                            tvAreaMask.setText(name);
                            MomentsFragment.this.reload();
                        }
                        else {
                            MomentsFragment.this.showFailDialog(data);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        MomentsFragment.this.dismissLoadingDialog();
                        MomentsFragment.this.showFailDialog(e);
                    }
                }));
    }

    /**
     * The menu is built once. Only a pick of exactly one image goes on to upload; any other count
     * returns silently.
     */
    private void pickTopBackImg() {
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(getActivity(), "更换同城圈封面", view -> {
                PicSelectUtil.pickAndCrop(getActivity(), 1, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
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
     * Works in two steps. UploadImgTask uploads the compressed file and returns its URL, then
     * editUserInfo saves that URL as myHome. The loading dialog stays up across both steps and is
     * dismissed on every exit. The stored account URL and the cover change only after the second
     * call succeeds.
     */
    private void uploadBackUrl(List<LocalMedia> result) {
        showLoadingDialog("正在上传...");
        TaskManager.get().addTask(new UploadImgTask(result.get(0).getCompressPath()) {
            @Override
            public void ok(String url) {
                HttpApi.getUserApi().editUserInfo(map("myHome", url))
                        .compose(HttpApi.applySchedulers(new ResponseObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data) {
                                MomentsFragment.this.dismissLoadingDialog();
                                if (data.isSuccess()){
                                    AccountUtil.get().setHomeImgUrl(url);
                                    ImageUtil.into(MomentsFragment.this.getContext(), url, ivBackImg);
                                }
                                else {
                                    MomentsFragment.this.showFailDialog(data);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                MomentsFragment.this.dismissLoadingDialog();
                                MomentsFragment.this.showFailDialog(e.getMessage());
                            }
                        }));
            }

            @Override
            public void onError(String error) {
                MomentsFragment.this.dismissLoadingDialog();
                MomentsFragment.this.showFailDialog(error);
            }
        });
    }

    /**
     * Returns whether the image viewer consumed Back. Without a helper it returns false and the
     * activity handles Back.
     */
    @Override
    public boolean onBackPressed() {
        if (iwHelper != null) {
            return iwHelper.handleBackPressed();
        }
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(MomentBackImgChangedEvent e) {
        ImageUtil.into(getContext(), e.url, ivBackImg);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops location on detach so the shared listener does not stay registered.
        LocationService.stop(mListener);
    }

    /**
     * Set when page 1 becomes current. It forces calForTopBar to reapply the bar's state even
     * after the offset has passed the fade range.
     */
    private boolean UIReset;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(PageChangedEvent pageChangedEvent) {
        if (pageChangedEvent.position == 1) {
            UIReset = true;
            calForTopBar(mScrollY);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAction(MomentsLikeListChangedEvent e){
        String id = e.moment.getId();
        for (int i = 0; i < mListMoment.size(); i++) {
            Moment moment = mListMoment.get(i);
            if (moment.getId().equals(id)) {
                moment.setGiveVoList(JSON.parseArray(JSON.toJSONString(e.moment.getGiveVoList()),LikeUser.class));
                moment.setIsLike(e.moment.isLike());
                moment.setGive(e.moment.getGive());
                notifyPosition(i);
                break;
            }
        }
    }

    /**
     * Maps the scroll offset to the top bar's opacity over [0, topBarHeight]. Example: with
     * topBarHeight 450 and scrollY 270, alpha is 0.6, which selects light status bar mode. The
     * alpha byte is 270*255/450 = 153 (0x99), giving a background of 0x99FFFFFF.
     */
    private void calForTopBar(int scrollY) {
        // Skips the update once the previous offset reached topBarHeight, unless UIReset is set. A
        // skipped call still records the raw offset, so scrolling back below the range resumes the
        // updates.
        if (lastScrollY < topBarHeight || UIReset) {
            UIReset = false;
            scrollY = Math.min(topBarHeight, scrollY);
            if (scrollY > topBarHeight) {
                scrollY = topBarHeight;
            }
            mScrollY = scrollY;
            float alpha = 1.0f * mScrollY / topBarHeight;
            if (alpha >= 0.6f) {
                StatusBarUtils.setStatusBarLightMode(getActivity());
            }
            else {
                StatusBarUtils.setStatusBarDarkMode(getActivity());
            }
            top_info.setAlpha(alpha);
            // Shift binds looser than * and /, and | looser still, so this is
            // ((mScrollY*255/topBarHeight) << 24) | color: the alpha byte in the top 8 bits over
            // white's RGB.
            top_info.setBackgroundColor(mScrollY * 255 / topBarHeight << 24 | color);
        }
        // Stores the clamped offset after an update, and the raw offset when the update was
        // skipped.
        lastScrollY = scrollY;
    }
}
