/*
 * Shows one user's errand orders for a single status, either as the publisher or as the receiver,
 * with up to two action buttons per row that depend on that side and the order's status. Arguments
 * set the side flags and an ErrandOrderSource, whose list feeds the adapter, and the refresh
 * layout is bound to that same source. A button click opens confirmation or picture-picker
 * dialogs, then calls ErrandApiHelper or a payment task. On success it reloads the source and, for
 * most actions, posts an ErrandOrderChangedEvent so other order lists can refresh. initViewAndData
 * must run before reload or adapter updates have any effect.
 */
package com.alverix.beling.module.errand.view.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.task.TaskManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.App;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseFragment;
import com.alverix.beling.module.common.event.ErrandOrderChangedEvent;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.errand.view.activity.ErrandOrderActivity;
import com.alverix.beling.module.errand.view.activity.PayStatusActivity;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.moments.utils.ErrandOrderSource;
import com.alverix.beling.module.task.BsPayTask;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.utils.DialogUtil;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.MyToast;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout has a RecyclerView inside a SmartRefreshLayout and a MultipleStatusView for loading
 * and retry states.
 */
public class MyErrandOrderByStatusFragment extends BaseFragment {

    private RecyclerView rvOrder;
    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in setupAdapter, so it stays null until initViewAndData has run;
     * notifyDataSetChanged checks for that.
     */
    private SimpleRecycleViewAdapter<ErrandOrder> mAdapter;
    /**
     * Holds the payment menu that was built last, so pay can dismiss it after either option is
     * picked.
     */
    private AlertDialog bottomPopMenu;

    private int orderType = 1;
    /**
     * Replaced by the source's list in initViewAndData before the adapter is built on it, so those
     * two steps must keep that order.
     */
    private List<ErrandOrder> mList = new ArrayList<>();
    /**
     * Pages and refreshes the orders for the current side and status; reload and the refresh
     * layout both work through it.
     */
    private ErrandOrderSource mSource;
    private String mStatus, mType;
    /**
     * At most one of these is true; when neither is, the receiver-side buttons are shown and
     * change events use type 3.
     */
    private boolean mIsPublished, mIsReceived;

    /**
     * Kept in a field for as long as a picture upload runs; each confirm or refund with pictures
     * replaces it with a new helper.
     */
    private UploadImgHelper mUploadImgHelper;

    public MyErrandOrderByStatusFragment() {
    }


    @Override
    public int getResourceLayout() {
        return R.layout.fragment_errand_order_list_by_status;
    }

    /**
     * Status and type are also kept in the fragment's arguments, which initViewAndData reads back
     * for an instance the system recreates through the public no-arg constructor. type must be
     * non-null here. Any value other than the two below leaves both flags false, and the buttons
     * and events then follow the receiver side.
     */
    private MyErrandOrderByStatusFragment(String status, String type) {
        mStatus = status;
        mType = type;
        Bundle args = new Bundle();
        args.putString("extra_status", status);
        args.putString("extra_type", type);
        setArguments(args);
        if (type.equals("published_errand")) {
            mIsPublished = true;
        } else if (type.equals("received_errand")) {
            mIsReceived = true;
        }
    }

    /**
     * The only way to set status and type, since the constructor that takes them is private.
     */
    public static MyErrandOrderByStatusFragment newInstance(String status, String type) {
        return new MyErrandOrderByStatusFragment(status, type);
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Empties the shown list first, so a null argument leaves it empty, then redraws the rows
     * through the adapter.
     */
    public void replace(ArrayList<ErrandOrder> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public void initViewAndData(View rootView) {
        // Read back from the arguments rather than the fields, so a recreated instance gets the
        // same status, type and flags. The arguments must therefore be present and must carry a
        // non-null type.
        mStatus = getArguments().getString("extra_status");
        mType = getArguments().getString("extra_type");
        mIsPublished = mType.equals("published_errand");
        mIsReceived = mType.equals("received_errand");
        // The source is keyed on the side flag and the status, so the published and received tabs
        // for the same status load different lists.
        mSource = new ErrandOrderSource(mIsPublished, mStatus);
        mList = mSource.get();
        rvOrder = findViewById(R.id.rv);
        multipleStatusView = findViewById(R.id.multiple_status_view);
        refreshLayout = findViewById(R.id.refresh_layout);

        setupAdapter();
        // Retry in the error state simply reloads the source again.
        multipleStatusView.setOnRetryClickListener(v -> {
            reload();
        });

        initRefreshLayout();
    }


    /**
     * Ties the refresh and load-more gestures to mSource. Both callbacks ignore loadMore, so every
     * page change redraws the whole list and every failed load shows the same fail dialog.
     */
    private void initRefreshLayout() {
        MyViewUtils.bindRefreshLayoutAndData(getActivity(), refreshLayout, mSource, multipleStatusView, new MyViewUtils.RefreshEventAction<ErrandOrder>() {

            @Override
            public void notifyChanged(List<ErrandOrder> list, boolean loadMore) {
                MyErrandOrderByStatusFragment.this.notifyDataSetChanged();
            }

            @Override
            public void onLoadError(boolean loadMore, String errorMsg) {
                showFailDialog(errorMsg);
            }
        });

        MyViewUtils.setRefreshLayoutTransparent(refreshLayout);
    }

    private void setupAdapter() {
        // Builds a vertical list whose rows show price, status, pick-up and delivery addresses,
        // and order number, with buttons from setActionButton.
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        (mAdapter = new SimpleRecycleViewAdapter<ErrandOrder>(getContext(), mList, R.layout.item_my_errand_order) {
            @Override
            protected void setup(SimpleRecycleViewAdapter.SimpleRecyclerHolder holder, int position, ErrandOrder orderDetail) {
                TextView tvPrice = holder.findView(R.id.item_tv_price);
                TextView tvOrderStatus = holder.findView(R.id.item_tv_order_status);
                TextView tvFetchAddress = holder.findView(R.id.item_tv_fetch_address);
                TextView tvDeliveryAddress = holder.findView(R.id.item_tv_delivery_address);
                TextView tvOrderNo = holder.findView(R.id.item_tv_order_no);
                TextView tvAction1 = holder.findView(R.id.item_tv_action1);
                LinearLayout llDeliveryInfo = holder.findView(R.id.ll_delivery_info);
                TextView tvDeliveryTime = holder.findView(R.id.item_tv_delivery_time);

                SuperButton tvAction2 = holder.findView(R.id.item_tv_action2);
                // Run on every bind, because recycled rows would otherwise keep the labels,
                // visibility and listeners of the order they showed before.
                setActionButton(orderDetail, tvAction1, tvAction2);

                tvPrice.setText(DecimalUtil.format(orderDetail.totalPrice));
                String time = orderDetail.toTime;
                // An empty or null toTime is shown as "-".
                if (TextUtils.isEmpty(time)) {
                    time = "-";
                }

                // Task orders have no delivery addresses, so that block is hidden and the time is
                // labelled as a deadline. Other orders show the addresses and label the time as
                // the delivery time.
                if (orderDetail.isTaskType()) {
                    llDeliveryInfo.setVisibility(View.GONE);
                    tvDeliveryTime.setText("截止时间：" + time);
                } else {
                    llDeliveryInfo.setVisibility(View.VISIBLE);
                    tvDeliveryTime.setText("送达时间：" + time);
                }

                tvOrderStatus.setText(orderDetail.getOrderStatus());
                tvFetchAddress.setText(orderDetail.pickAddress);
                tvDeliveryAddress.setText(orderDetail.realAddress);
                tvOrderNo.setText("单号:" + orderDetail.orderNo);
            }
        }).setOnItemClickListener((item, position) -> {
            // Opens the order detail screen with the order, its number and this list's type, so
            // the detail screen knows which side it is on.
            Intent intent = new Intent(getContext(), ErrandOrderActivity.class);
            intent.putExtra("extra_errand_order", item);
            intent.putExtra("extra_order_no", item.orderNo);
            intent.putExtra("extra_type", mType);
            startActivity(intent);
        });
        rvOrder.setAdapter(mAdapter);
    }


    /**
     * Picks the two labels from status and side, hides a button whose label is empty, and gives
     * both buttons one shared listener.
     */
    private void setActionButton(ErrandOrder order, TextView tvAction1, TextView tvAction2) {
        String btn1, btn2;
        int status = order.status;
        int errandType = order.errandType;

        // Example: a DELIVERING order on the receiver side with errandType 1 hides button 1 and
        // shows "确认完成"; any other errandType gives "联系收货人" and "确认送达". Statuses not listed show no
        // buttons.
        switch (status) {
            case Constants.ERRAND_ORDER_STATUS.WAITING_FOR_PAY: //待支付
                if (mIsPublished) {
                    btn1 = "取消订单";
                    btn2 = "立即支付";
                } else {
                    btn1 = "";
                    btn2 = "";
                }
                break;
            case Constants.ERRAND_ORDER_STATUS.WAITING_FOR_RECEIVE: //待接单
                if (mIsPublished) {
                    btn1 = "取消订单";
                    btn2 = "";
                } else {
                    btn1 = "";
                    btn2 = "";
                }
                break;
            case Constants.ERRAND_ORDER_STATUS.RECEIVED: //已接单
                if (mIsPublished) {
                    btn1 = "";
                    btn2 = "联系接单人";
                } else {
                    btn1 = "取货电话";
                    btn2 = "确认取货";
                }
                break;
            case Constants.ERRAND_ORDER_STATUS.DELIVERING: //已取货
                if (mIsPublished) {
                    btn1 = "";
                    btn2 = "联系接单人";
                } else {
                    // errandType 1 is a task order
                    if (errandType != 1) {
                        btn1 = "联系收货人";
                        btn2 = "确认送达";
                    } else {
                        btn1 = "";
                        btn2 = "确认完成";
                    }
                }
                break;
            case Constants.ERRAND_ORDER_STATUS.COMPLETED: { //已送达
                if (mIsPublished) {
                    // The refund button needs order.allowRefund(), and the confirm-receipt button
                    // needs states == 0. states is a different field from status.
                    btn1 = order.allowRefund() ? "申请退款" : "";
                    btn2 = order.states == 0 ? "确认收货" : "";
                } else {
                    btn1 = "";
                    btn2 = "";
                }
            }
            break;
            default:
                btn1 = "";
                btn2 = "";
                break;
        }
        if (TextUtils.isEmpty(btn1)) {
            tvAction1.setVisibility(View.GONE);
        } else {
            tvAction1.setText(btn1);
            tvAction1.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(btn2)) {
            tvAction2.setVisibility(View.GONE);
        } else {
            tvAction2.setText(btn2);
            tvAction2.setVisibility(View.VISIBLE);
        }
        // The listener picks its action from the clicked button's visible text, so each label set
        // above must match a case below exactly. A label without a case does nothing when clicked.
        View.OnClickListener listener = view -> {
            String orderNo = order.orderNo;
            String btn = ((TextView) view).getText().toString();
            switch (btn) {
                case "取消订单": {
                    // Cancels only after the user confirms. On success it reloads this list and
                    // posts a change event with status -1.
                    DialogUtil.showSureCancelDialog(getContext(), "确定要取消该订单吗？", v1 -> {
                        showLoadingDialog();
                        ErrandApiHelper.cancelOrder(orderNo, (success, result, errorMsg) -> {
                            dismissLoadingDialog();
                            if (success) {
                                reload();
                                notifyChanged(orderNo);

                            } else {
                                showFailDialog(errorMsg);
                            }
                        });
                    });
                }
                break;
                case "联系接单人": {
                    callPhone(order.riderPhone);
                }
                break;
                case "联系收货人": {
                    callPhone(order.realPhone);
                }
                break;
                // Delivery and task completion share one flow. errandType 1 only changes the
                // dialog titles, not the API call.
                case "确认送达":
                case "确认完成": {
                    String title = errandType == 1 ?
                            "确认已完成任务？" : "确认已送到指定地点？";
                    showSureCancelDialog(title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A second dialog, shown after the first confirmation, lets the user
                            // attach pictures and type a remark.
                            FragmentActivity act = getActivity();
                            View cusView = LayoutInflater.from(act)
                                    .inflate(R.layout.layout_pic_picker, null);
                            RecyclerView rvPic = cusView.findViewById(R.id.rv_pic);
                            EditText et = cusView.findViewById(R.id.et_input);
                            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5,
                                    ScreenUtils.dip2px(getContext(), 8), false);

                            PickPictureAdapter picAdapter = new PickPictureAdapter(getActivity());
                            // One picture at most, laid out in a three-column grid with 8dp
                            // spacing.
                            picAdapter.setSelectMax(1);
                            rvPic.setLayoutManager(new FullyGridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
                            rvPic.addItemDecoration(decoration);
                            rvPic.setAdapter(picAdapter);

                            String title = errandType == 1 ? "确认完成" : "确认送达";
                            // cancelable(false) stops back or outside taps from closing it, so
                            // only the two buttons end the dialog.
                            new MaterialDialog.Builder(act)
                                    .customView(cusView, true)
                                    .title(title)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        List<LocalMedia> list = picAdapter.getData();
                                        String remark = et.getText().toString();
                                        // Reads the picked pictures and the remark as they are
                                        // when the user presses OK.
                                        preConfirm(order, orderNo, list, remark);
                                    })
                                    .cancelable(false)
                                    .show();
                        }
                    });

                }
                break;
                case "确认取货": {
                    showSureCancelDialog("确认已经取货？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            // On success the change event carries DELIVERING, the status a
                            // confirmed pick-up moves the order to.
                            ErrandApiHelper.confirmPick(order.orderNo, (success, result, errorMsg) -> {
                                dismissLoadingDialog();
                                if (success) {
                                    reload();
                                    notifyChanged(orderNo, Constants.ERRAND_ORDER_STATUS.DELIVERING);
                                } else {
                                    showFailDialog(errorMsg);
                                }
                            });
                        }
                    });
                }
                break;
                case "取货电话": {
                    callPhone(order.pickPhone);
                }
                break;
                case "立即支付":
                    // Both menu entries call pay with the clicked button, so that button can be
                    // disabled while the payment runs. Pay type 1 is the Alipay entry and 2 the
                    // balance entry.
                    bottomPopMenu = MyViewUtils.buildBottomPopMenu(getActivity(),
                            "支付宝支付", view1 -> pay(view, 1, orderNo),
                            "余额支付", view2 -> pay(view, 2, orderNo)
                    );
                    bottomPopMenu.show();
                    break;
                case "确认收货": {
                    String title = "确认已收到货？";
                    showSureCancelDialog(title, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirm receipt posts the change event before reloading, the reverse
                            // of the cancel and pick-up branches.
                            ErrandApiHelper.confirmTake(order.orderNo, (success, result, errorMsg) -> {
                                dismissLoadingDialog();
                                if (success) {
                                    notifyChanged(orderNo);
                                    reload();
                                } else {
                                    showFailDialog(errorMsg);
                                }
                            });
                        }
                    });
                }
                break;
                case "申请退款": {
                    FragmentActivity act = getActivity();
                    View cusView = LayoutInflater.from(act)
                            .inflate(R.layout.layout_pic_picker, null);
                    RecyclerView rvPic = cusView.findViewById(R.id.rv_pic);
                    EditText et = cusView.findViewById(R.id.et_input);
                    // Refund reuses the picture-picker layout with a refund-reason hint. Unlike
                    // delivery, it opens at once with no earlier confirmation.
                    et.setHint("请输入退款理由");
                    GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5,
                            ScreenUtils.dip2px(act, 8), false);

                    PickPictureAdapter picAdapter = new PickPictureAdapter(act);
                    picAdapter.setSelectMax(1);
                    rvPic.setLayoutManager(new FullyGridLayoutManager(act, 3, LinearLayoutManager.VERTICAL, false));
                    rvPic.addItemDecoration(decoration);
                    rvPic.setAdapter(picAdapter);

                    new MaterialDialog.Builder(act)
                            .customView(cusView, true)
                            .title("申请退款")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                List<LocalMedia> list = picAdapter.getData();
                                String remark = et.getText().toString();
                                preRefund(orderNo, list, remark);
                            })
                            .cancelable(false)
                            .show();
                }
                break;
            }
        };
        tvAction1.setOnClickListener(listener);
        tvAction2.setOnClickListener(listener);
    }

    /**
     * With pictures, uploads them first and sends delivery confirmation only once every picture
     * has a URL. With none, it confirms straight away and passes null.
     */
    private void preConfirm(ErrandOrder order, String orderNo, List<LocalMedia> list, String remark) {
        if (!list.isEmpty()) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(list);
            // success and errorMsg are the callback's own parameters, reassigned here so that a
            // missing URL takes the same failure path as a failed upload.
            mUploadImgHelper.finalAction((success, picMap, errorMsg) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> picList = new ArrayList<>();
                    // Looks up each picked picture by its resolved local path in the map of
                    // uploaded files. Example: two pictures with only one path in picMap stop the
                    // loop, confirmation is skipped and the fail dialog shows.
                    for (LocalMedia media : list) {
                        String path = FileUtils.getRealPathForLocalMedia(App.getAppContext(), media);
                        String url = picMap.get(path);
                        if (isEmpty(url)) {
                            success = false;
                            errorMsg = "图片上传失败，请重试";
                            break;
                        }
                        picList.add(url);
                    }
                    if (success) {
                        confirmDelivery(order, orderNo, picList, remark);
                    }
                }
                if (!success) {
                    showFailDialog(errorMsg);
                }
            });
        } else {
            confirmDelivery(order, orderNo, null, remark);
        }
    }

    /**
     * Joins the URLs with commas. ["a","b"] gives "a,b", while null or an empty list gives "". The
     * request is then sent with the remark.
     */
    private void confirmDelivery(ErrandOrder order, String orderNo, List<String> picList, String remark) {
        String sPicList = "";
        if (picList != null) {
            for (String s : picList) {
                sPicList += s + ",";
            }
            // Removes the comma that the loop leaves after the last URL.
            if (sPicList.length() > 0) {
                sPicList = sPicList.substring(0, sPicList.length() - 1);
            }
        }
        showLoadingDialog();
        // On success the change event carries COMPLETED before the list reloads.
        ErrandApiHelper.confirmDelivery(order.orderNo, sPicList, remark, (success, result, errorMsg) -> {
            dismissLoadingDialog();
            if (success) {
                notifyChanged(orderNo, Constants.ERRAND_ORDER_STATUS.COMPLETED);
                reload();
            } else {
                showFailDialog(errorMsg);
            }
        });
    }

    // 退款
    private void preRefund(String orderNo, List<LocalMedia> list, String remark) {
        // Follows the same upload-then-check path as preConfirm, but ends in refund. A picture
        // whose URL is missing stops the refund request.
        if (!list.isEmpty()) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(list);
            mUploadImgHelper.finalAction((success, picMap, errorMsg) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> picList = new ArrayList<>();
                    for (LocalMedia media : list) {
                        String path = FileUtils.getRealPathForLocalMedia(App.getAppContext(), media);
                        String url = picMap.get(path);
                        if (isEmpty(url)) {
                            success = false;
                            errorMsg = "图片上传失败，请重试";
                            break;
                        }
                        picList.add(url);
                    }
                    if (success) {
                        refund(orderNo, picList, remark);
                    }
                }
                if (!success) {
                    showFailDialog(errorMsg);
                }
            });
        } else {
            refund(orderNo, null, remark);
        }
    }

    /**
     * Builds the comma-joined picture string as confirmDelivery does, then sends the refund
     * request.
     */
    private void refund(String orderNo, List<String> picList, String remark) {
        String sPicList = "";
        if (picList != null) {
            for (String s : picList) {
                sPicList += s + ",";
            }
            if (sPicList.length() > 0) {
                sPicList = sPicList.substring(0, sPicList.length() - 1);
            }
        }
        showLoadingDialog();
        ErrandApiHelper.refund(orderNo, sPicList, remark, (success, result, errorMsg) -> {
            dismissLoadingDialog();
            if (success) {
                // On success the callback's message string is shown as a toast, and no change
                // event is posted, so only this list reloads.
                MyToast.show(getContext(), errorMsg);
                reload();
            } else {
                showFailDialog(errorMsg);
            }
        });
    }

    /**
     * Dismisses the payment menu, then starts a BsPayTask through TaskManager for this order and
     * pay type.
     */
    private void pay(View v, int payType, String orderNo) {
        bottomPopMenu.dismiss();
        // The button stays disabled until either callback runs, which blocks a second payment tap;
        // both callbacks enable it again.
        v.setEnabled(false);
        showLoadingDialog("正在支付...");
        TaskManager.get().addTask(new BsPayTask(getActivity(), 2, payType, orderNo) {
            @Override
            public void ok(String orderNo) {
                dismissLoadingDialog();
                v.setEnabled(true);
                reload();
                notifyChanged(orderNo);
                // After a successful payment the list reloads, a change event is posted and the
                // pay-status screen opens for this errand order.
                goToActivity(PayStatusActivity.class, map("extra_order_no", orderNo)
                        .add("extra_type", "ERRAND_ORDER").add("title", "发布成功")
                );
            }

            @Override
            public void onError(String errorMsg) {
                v.setEnabled(true);
                dismissLoadingDialog();
                showFailDialog(errorMsg);
            }
        });
    }

    /**
     * Refreshes the source and switches to the loading view. If called before initViewAndData,
     * mSource is still null and the exception that follows is caught and printed.
     */
    public void reload() {
        try {
            mSource.refresh();
            multipleStatusView.showLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing until setupAdapter has created the adapter. Any exception while redrawing is
     * printed rather than thrown.
     */
    public void notifyDataSetChanged() {
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts a change event with status -1, used where the code gives no target status.
     */
    final void notifyChanged(String orderNo) {
        notifyChanged(orderNo, -1);
    }

    final void notifyChanged(String orderNo, int status) {
        // The event type is 2 from the published side and 3 otherwise, including types that are
        // neither published nor received.
        int type = mIsPublished ? 2 : 3;
        EventBus.getDefault().post(new ErrandOrderChangedEvent(type, orderNo, status));
    }
}
