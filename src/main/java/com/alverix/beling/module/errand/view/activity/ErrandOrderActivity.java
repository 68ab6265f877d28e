/*
 * Shows one errand order to either its publisher or its receiver and runs the actions allowed at
 * its current status. initData reads the order number, the role and an optional auto-pay request
 * from the intent. initView binds the views and calls reload, which fetches the order and passes
 * it to refreshUI; refreshUI fills the views and calls setButtonAction. That method picks up to
 * two button labels from status and role, and one listener dispatches on the tapped label to
 * cancel, pay, call, confirm pick-up, delivery or receipt, or request a refund. mOrder is set only
 * by reload and is read by the click handlers and the refund path.
 */
package com.alverix.beling.module.errand.view.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.be.utils.common.ParamsMap;
import com.be.utils.math.DecimalUtil;
import com.be.utils.task.TaskManager;
import com.be.utils.view.ImageUtil;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.App;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.event.ErrandOrderChangedEvent;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.errand.model.ImageViewInfo;
import com.alverix.beling.module.errand.view.adapter.PreviewRecycleAdapter;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.task.BsPayTask;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * 跑腿订单详情页
 */
public class ErrandOrderActivity extends FullScreenActivity {

    /**
     * Each field is filled by ButterKnife.bind in initView and must keep the id and type that the
     * binder looks up.
     */
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    @BindView(R.id.iv_call)
    ImageView iv_call;
    @BindView(R.id.tv_pick_address)
    TextView tv_pick_address;
    @BindView(R.id.tv_delivery_address)
    TextView tv_delivery_address;
    @BindView(R.id.tv_service_price)
    TextView tv_service_price;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_order_info)
    TextView tv_order_info;
    @BindView(R.id.tv_order_content)
    TextView tv_order_content;
    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_action1)
    TextView tv_action1;
    @BindView(R.id.tv_action2)
    TextView tv_action2;
    @BindView(R.id.item_tv_delivery_time)
    TextView item_tv_delivery_time;
    @BindView(R.id.ll_delivery_info)
    LinearLayout ll_delivery_info;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;

    /**
     * Order number from the intent; reload uses it only until mOrder is loaded.
     */
    private String mOrderNo;
    /**
     * Built on the first pay-now tap and then reused, so its two pay callbacks keep the button and
     * order number captured that first time.
     */
    private AlertDialog bottomPopMenu;
    private String mType;
    /**
     * True unless the intent type is "received_errand". setButtonAction and notifyChanged branch
     * on it.
     */
    private boolean mIsPublished;
    private boolean mIsReceived;
    /**
     * Full-screen image viewer opened from the refund picture grid.
     */
    private ImageWatcherHelper ivHelper;
    private PreviewRecycleAdapter mPicAdapter;
    /**
     * When it is "pay", payment starts right after a successful load. reload clears it so that
     * later reloads do not pay again.
     */
    private String mAction;
    /**
     * Pay type for that automatic payment, passed to pay in the same way the menu passes 1 or 2.
     */
    private int mPayType;
    /**
     * Replaced by each new confirm or refund upload.
     */
    private UploadImgHelper mUploadImgHelper;
    /**
     * Last order returned by the server. It is null until the first load succeeds, which is why
     * the listeners check it.
     */
    private ErrandOrder mOrder;

    @Override
    protected void initData() {
        mOrderNo = getStringExtra("extra_order_no");
        mType = getStringExtra("extra_type");
        // Any type other than "received_errand" is treated as the publisher view.
        if (mType.equals("received_errand")) {
            mIsReceived = true;
        } else {
            mIsPublished = true;
        }
        mAction = getStringExtra("extra_action");
        mPayType = DecimalUtil.parseInt(getStringExtra("extra_pay_type"));
    }

    @Override
    protected void initView() {
        // Binding must come first, because every following step touches a bound view.
        ButterKnife.bind(this);
        setOverScroll(scrollView);
        setTopBar("订单详情");
        ivHelper = MyViewUtils.createIvHelper(this);
        setupAdapter();

        // Calls the pickup phone. A tap before the first load does nothing.
        iv_call.setOnClickListener(v -> {
            if (mOrder != null) {
                callPhone(mOrder.pickPhone);
            }
        });
        // Loading starts only after the adapter and the listeners exist, because the response
        // callback fills them.
        reload();
    }

    private void setupAdapter() {
        // Two-column grid for the refund pictures, shown read-only.
        rv_pic.setLayoutManager(new GridLayoutManager(this, 2));
        rv_pic.addItemDecoration(new GridDividerItemDecoration(this, 2, DensityUtils.dp2px(3.0F)));
        mPicAdapter = new PreviewRecycleAdapter();
        mPicAdapter.setOnItemClickListener((itemView, item, position) -> {
            if (mOrder == null) {
                return;
            }
            // Rebuilds the URL list from the order rather than from the adapter, so the viewer
            // gets the full list and opens at the tapped position. This relies on the adapter
            // holding the same comma split of leaveImg that refreshUI loaded.
            String[] imgs = mOrder.leaveImg.split(",");
            ivHelper.show(CommonUtil.getImageUriList(Arrays.asList(imgs)), position);
        });
        rv_pic.setAdapter(mPicAdapter);
    }

    final void reload() {
        String orderNo = mOrderNo;
        // After the first load, the server's order number takes precedence over the one from the
        // intent.
        if (mOrder != null) {
            orderNo = mOrder.orderNo;
        }
        // With no number from either source it shows a failure and makes no request.
        if (isEmpty(orderNo)) {
            showFailDialog("单号为空，请返回重试");
            return;
        }
        showLoadingDialog();
        // orderNo is reassigned above, so it is copied into a local the callback can capture; pay
        // needs it later.
        String requestNo = orderNo;
        ErrandApiHelper.getDetail(orderNo, (success, response, message) -> {
            dismissLoadingDialog();
            if (success) {
                // Replaces the order as a whole, and the views are then redrawn from it.
                mOrder = response.data;
                refreshUI();
                //立即支付
                if (notEmpty(mAction) && mAction.equals("pay")) {
                    // Cleared before paying so that a later reload does not start a second
                    // automatic payment. tv_action2 is the button disabled during payment; it is
                    // the slot that shows the pay-now label to a publisher awaiting payment.
                    mAction = "";
                    pay(tv_action2, mPayType, requestNo);
                }
            } else {
                showFailDialog(message);
            }
        });
    }

    private void refreshUI() {
        // Returns early before any load, so nothing is drawn.
        if (mOrder == null) {
            return;
        }
        ErrandOrder order = mOrder;
        String toTime = order.toTime;
        // A missing time shows as "-".
        if (isEmpty(toTime)) {
            toTime = "-";
        }
        ImageUtil.into(this, order.avatar, iv_head);
        tv_status.setText(order.getOrderStatus());
        tv_price.setText(String.format("打赏：%s", DecimalUtil.format(order.totalPrice)));
        // Errand orders show weight and both addresses and reveal the delivery block. Task orders
        // only relabel the time line, and orders of neither type leave the time line's text
        // unchanged.
        if (order.isErrandType()) {
            item_tv_delivery_time.setText("送达时间：" + toTime);
            tv_weight.setText(String.format("货物：%skg", order.weight));
            tv_pick_address.setText(String.format("取货地址：%s", order.pickAddress));
            tv_delivery_address.setText(String.format("送货地址：%s", order.realAddress));
            ll_delivery_info.setVisibility(View.VISIBLE);
        } else if (order.isTaskType()) {
            item_tv_delivery_time.setText("截止时间：" + toTime);
        }
        tv_user_name.setText(order.name);

        tv_service_price.setText(DecimalUtil.format(order.totalPrice));
        tv_order_price.setText(DecimalUtil.format(order.totalPrice));

        // Empty info or content leaves whatever text the view already had.
        if (!TextUtils.isEmpty(order.orderInfo)) {
            tv_order_info.setText(order.orderInfo);
        }
        if (!TextUtils.isEmpty(order.content)) {
            tv_order_content.setText(order.content);
        }

        setButtonAction(order);

        //退款申请信息
        String leaveMessage = order.leaveMessage;
        String leaveImg = order.leaveImg;
        // The refund block appears when there is a message, pictures or both. With pictures only,
        // the reason view keeps its previous text.
        if (isEmpty(leaveMessage) && isEmpty(leaveImg)) {
            ll_refund_info.setVisibility(View.GONE);
        } else {
            ll_refund_info.setVisibility(View.VISIBLE);
            if (notEmpty(leaveMessage)) {
                tv_refund_reason.setText(leaveMessage);
            }

            if (TextUtils.isEmpty(leaveImg)) {
                rv_pic.setVisibility(View.GONE);
            } else {
                rv_pic.setVisibility(View.VISIBLE);
                // Cleared before loading so a reload does not duplicate pictures. For example,
                // "a.jpg,b.jpg" yields exactly two items.
                mPicAdapter.clear();
                String[] pics = null;
                if (notEmpty(leaveImg)) {
                    pics = leaveImg.split(",");
                }
                if (pics != null) {
                    for (String picUrl : pics) {
                        mPicAdapter.load(new ImageViewInfo(picUrl));
                    }
                }
                // One notify after all items are loaded.
                mPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts from "取消订单" in slot 1 and "联系接单人" in slot 2, then each status blanks or replaces them
     * by role, and an empty label hides its button. For example, a publisher at WAITING_FOR_PAY
     * keeps cancel and gets "立即支付" in slot 2, while a receiver at the same status sees neither
     * button.
     */
    private void setButtonAction(ErrandOrder order) {
        int type = order.errandType;
        int status = order.status;

        String action1 = "取消订单";
        String action2 = "联系接单人";
        switch (status) {
            case Constants.ERRAND_ORDER_STATUS.WAITING_FOR_PAY:
                if (mIsPublished) {
                    action2 = "立即支付";
                } else {
                    action2 = "";
                    action1 = "";
                }
                break;
            // Waiting for a receiver there is no contact button, and only the publisher can
            // cancel.
            case Constants.ERRAND_ORDER_STATUS.WAITING_FOR_RECEIVE:
                action2 = "";
                if (!mIsPublished) {
                    action1 = "";
                }
                break;
            // Once the order is received, the publisher can only contact the rider, and the
            // receiver gets confirm pick-up plus the pickup phone.
            case Constants.ERRAND_ORDER_STATUS.RECEIVED:
                if (mIsPublished) {
                    action1 = "";
                } else {
                    action2 = "确认取货";
                    action1 = "取货电话";
                }
                break;
            // While delivering, a receiver of errandType 1 gets a single confirm-complete button;
            // any other type gets confirm-delivery plus a call to the recipient.
            case Constants.ERRAND_ORDER_STATUS.DELIVERING:
                if (mIsPublished) {
                    action1 = "";
                } else if (type == 1) {
                    action2 = "确认完成";
                    action1 = "";
                } else {
                    action2 = "确认送达";
                    action1 = "联系收货人";
                }
                break;
            // When completed, the publisher gets refund only when allowRefund is true and
            // confirm-receipt only while states is 0. The receiver gets no buttons.
            case Constants.ERRAND_ORDER_STATUS.COMPLETED:
                if (mIsPublished) {
                    if (order.allowRefund()) {
                        action1 = "申请退款";
                    } else {
                        action1 = "";
                    }
                    if (order.states == 0) {
                        action2 = "确认收货";
                    } else {
                        action2 = "";
                    }
                } else {
                    action2 = "";
                    action1 = "";
                }
                break;
            // Any other status shows no buttons.
            default:
                action2 = "";
                action1 = "";
                break;
        }
        if (isEmpty(action1)) {
            tv_action1.setVisibility(View.GONE);
        } else {
            tv_action1.setVisibility(View.VISIBLE);
            tv_action1.setText(action1);
        }
        if (isEmpty(action2)) {
            tv_action2.setVisibility(View.GONE);
        } else {
            tv_action2.setVisibility(View.VISIBLE);
            tv_action2.setText(action2);
        }

        // One listener serves both buttons and chooses its action by the label text. Each case
        // string must therefore match a label set above exactly; a label with no matching case
        // falls to default and does nothing.
        View.OnClickListener listener = view -> {
            // The order is the one captured when this listener was set. Each reload calls
            // refreshUI, which replaces both listeners with ones holding the new order.
            String orderNo = order.orderNo;
            switch (((TextView) view).getText().toString()) {
                case "申请退款":
                    // A fresh picker dialog is built on each tap. The reason and pictures are read
                    // only when the positive button is pressed, then passed to preRefund.
                    View contentView = LayoutInflater.from(this).inflate(R.layout.layout_pic_picker, null);
                    RecyclerView recyclerView = contentView.findViewById(R.id.rv_pic);
                    EditText etInput = contentView.findViewById(R.id.et_input);
                    etInput.setHint("请输入退款理由");
                    GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(5, ScreenUtils.dip2px(this, 8.0F), false);
                    PickPictureAdapter pictureAdapter = new PickPictureAdapter(this);
                    pictureAdapter.setSelectMax(1);
                    recyclerView.setLayoutManager(new FullyGridLayoutManager(this,
                            3, GridLayoutManager.VERTICAL, false));
                    recyclerView.addItemDecoration(itemDecoration);
                    recyclerView.setAdapter(pictureAdapter);
                    new MaterialDialog.Builder(this)
                            .customView(contentView, true)
                            .title("申请退款")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                List<LocalMedia> list = pictureAdapter.getData();
                                String msg = etInput.getText().toString();
                                preRefund(list, msg);
                            })
                            .cancelable(false)
                            .show();
                    break;
                case "取消订单":
                    // On success the change is posted and this page closes instead of reloading.
                    showSureCancelDialog("确定要取消该订单吗？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoadingDialog();
                            ErrandApiHelper.cancelOrder(orderNo, (success, response, message) -> {
                                dismissLoadingDialog();
                                if (success) {
                                    notifyChanged(orderNo);
                                    finish();
                                } else {
                                    showFailDialog(message);
                                }
                            });
                        }
                    });
                    break;
                case "立即支付":
                    if (bottomPopMenu == null) {
                        bottomPopMenu = MyViewUtils.buildBottomPopMenu(this,
                                "支付宝支付", v -> pay(view, 1, orderNo),
                                "余额支付", v -> pay(view, 2, orderNo));
                    }
                    bottomPopMenu.show();
                    break;
                case "确认送达":
                case "确认完成":
                    // errandType 1 gets the task wording and other types the delivery wording.
                    // After the yes/no check, a second dialog collects an optional picture and
                    // remark before preConfirm.
                    showSureCancelDialog(type == 1 ? "确认已完成任务？" : "确认已送到指定地点？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            View contentView = LayoutInflater.from(ErrandOrderActivity.this).inflate(R.layout.layout_pic_picker, null);
                            RecyclerView recyclerView = contentView.findViewById(R.id.rv_pic);
                            EditText etInput = contentView.findViewById(R.id.et_input);
                            GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(5, ScreenUtils.dip2px(ErrandOrderActivity.this, 8.0F), false);
                            PickPictureAdapter pictureAdapter = new PickPictureAdapter(ErrandOrderActivity.this);
                            pictureAdapter.setSelectMax(1);
                            recyclerView.setLayoutManager(new FullyGridLayoutManager(ErrandOrderActivity.this,
                                    3, GridLayoutManager.VERTICAL, false));
                            recyclerView.addItemDecoration(itemDecoration);
                            recyclerView.setAdapter(pictureAdapter);
                            String title = type == 1 ? "确认完成" : "确认送达";
                            new MaterialDialog.Builder(ErrandOrderActivity.this)
                                    .customView(contentView, true)
                                    .title(title)
                                    .positiveText("确定")
                                    .negativeText("取消")
                                    .onPositive((dialog, which) -> {
                                        List<LocalMedia> list = pictureAdapter.getData();
                                        String msg = etInput.getText().toString();
                                        preConfirm(order, orderNo, list, msg);
                                    })
                                    .cancelable(false)
                                    .show();
                        }
                    });

                    break;
                case "收货电话":
                case "联系收货人":
                    callPhone(order.realPhone);
                    break;
                case "确认收货":
                    // On success it posts the change and reloads, so the new status redraws the
                    // buttons.
                    showSureCancelDialog("确认已收到货？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ErrandApiHelper.confirmTake(order.orderNo, (success, response, message) -> {
                                dismissLoadingDialog();
                                if (success) {
                                    notifyChanged(orderNo);
                                    reload();
                                } else {
                                    showFailDialog(message);
                                }
                            });
                        }
                    });
                    break;
                case "联系接单人":
                    callPhone(order.riderPhone);
                    break;
                case "取货电话":
                    callPhone(order.pickPhone);
                    break;
                case "确认取货":
                    // After pick-up the change is posted with DELIVERING as the new status, then
                    // the page reloads.
                    showSureCancelDialog("确认已经取货？", view1 -> {
                        showLoadingDialog();
                        ErrandApiHelper.confirmPick(order.orderNo, (success, response, message) -> {
                            dismissLoadingDialog();
                            if (success) {
                                notifyChanged(orderNo, Constants.ERRAND_ORDER_STATUS.DELIVERING);
                                reload();
                            } else {
                                showFailDialog(message);
                            }
                        });
                    });
                    break;
                case "立即咨询":
                    callPhone(order.pickPhone);
                    break;
                default:
                    break;
            }
        };
        // Set again on each refresh, replacing the listener that held the older order.
        tv_action1.setOnClickListener(listener);
        tv_action2.setOnClickListener(listener);
    }

    /**
     * 确认完成时的异步上传照片逻辑
     *
     * @param mediaList 待上传的图片列表
     */
    final void preConfirm(ErrandOrder order, String orderNo, List<LocalMedia> mediaList, String remark) {
        //图片
        if (!mediaList.isEmpty()) {
            // Pictures are uploaded first, and the confirm call is made only when every picture
            // got back a URL. With nothing selected it confirms at once, with no pictures.
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(mediaList);
            mUploadImgHelper.finalAction((success, picMap, message) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> urlList = new ArrayList<>();
                    for (LocalMedia m : mediaList) {
                        // Each upload result is looked up by the item's real local path. An empty
                        // URL stops the loop and turns the whole result into a failure with a
                        // retry message.
                        String picKey = FileUtils.getRealPathForLocalMedia(App.getAppContext(), m);
                        String url = picMap.get(picKey);
                        if (isEmpty(url)) {
                            success = false;
                            message = "图片上传失败，请重试";
                            break;
                        }
                        urlList.add(url);
                    }
                    if (success) {
                        confirmDelivery(order, orderNo, urlList, remark);
                    }
                }
                // A failed upload and a missing URL both end here, showing one failure dialog and
                // skipping the server call.
                if (!success) {
                    showFailDialog(message);
                }
            });
        } else {
            // null marks no pictures; confirmDelivery then sends an empty string.
            confirmDelivery(order, orderNo, null, remark);
        }
    }


    private void confirmDelivery(ErrandOrder order, String orderNo, List<String> urlList, String remark) {
        // Joins the URLs with commas and drops the trailing one. For example, ["a","b"] becomes
        // "a,b," and then "a,b"; null or an empty list sends "".
        String leaveImg = "";
        if (urlList != null) {
            for (String url : urlList) {
                leaveImg += (url + ",");
            }
            if (leaveImg.length() > 0) {
                leaveImg = leaveImg.substring(0, leaveImg.length() - 1);
            }
        }
        showLoadingDialog();
        // Sends order.orderNo; the orderNo argument is used only for the event.
        ErrandApiHelper.confirmDelivery(order.orderNo, leaveImg, remark, (success, response, message) -> {
            dismissLoadingDialog();
            if (success) {
                // Posts the change with COMPLETED as the new status, then reloads.
                notifyChanged(orderNo, Constants.ERRAND_ORDER_STATUS.COMPLETED);
                reload();
            } else {
                showFailDialog(message);
            }
        });
    }

    /**
     * 申请退款前的异步上传照片逻辑
     *
     * @param mediaList 待上传的图片列表
     */
    private void preRefund(List<LocalMedia> mediaList, String remark) {
        if (mOrder == null) {
            return;
        }
        // The number is read before the upload starts, so the refund goes to the order shown when
        // the dialog was confirmed.
        String orderNo = mOrder.orderNo;
        //图片
        if (!mediaList.isEmpty()) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(mediaList);
            mUploadImgHelper.finalAction((success, picMap, message) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> urlList = new ArrayList<>();
                    for (LocalMedia m : mediaList) {
                        String picKey = FileUtils.getRealPathForLocalMedia(App.getAppContext(), m);
                        String url = picMap.get(picKey);
                        if (isEmpty(url)) {
                            success = false;
                            message = "图片上传失败，请重试";
                            break;
                        }
                        urlList.add(url);
                    }
                    if (success) {
                        refund(orderNo, urlList, remark);
                    }
                }
                if (!success) {
                    showFailDialog(message);
                }
            });
        } else {
            refund(orderNo, null, remark);
        }
    }

    private void refund(String orderNo, List<String> urlList, String remark) {
        // Joins the URLs the same way confirmDelivery does.
        String leaveImg = "";
        if (urlList != null) {
            for (String url : urlList) {
                leaveImg += (url + ",");
            }
            if (leaveImg.length() > 0) {
                leaveImg = leaveImg.substring(0, leaveImg.length() - 1);
            }
        }
        showLoadingDialog();
        ErrandApiHelper.refund(orderNo, leaveImg, remark, (success, response, message) -> {
            dismissLoadingDialog();
            if (success) {
                // On success it shows the server's message as a toast and reloads. Unlike the
                // confirm paths, it posts no change event.
                toast(message);
                reload();
            } else {
                showFailDialog(message);
            }
        });
    }

    final void notifyChanged(String orderNo) {
        // Used by cancel and confirm-receipt, which give no new status.
        notifyChanged(orderNo, -1);
    }

    private void notifyChanged(String orderNo, int status) {
        // Publishers post with target 2 and receivers with target 3. status is -1 when no new
        // status is given. 3 and 4 are passed after pick-up and delivery, the status codes whose
        // buttons follow those steps in setButtonAction.
        int target = mIsPublished ? 2 : 3;
        EventBus.getDefault().post(new ErrandOrderChangedEvent(target, orderNo, status));
    }

    private void pay(View button, int payType, String orderNo) {
        // The button is disabled before the task starts to block repeated taps. It is re-enabled
        // only on error, because success leaves this page.
        button.setEnabled(false);
        showLoadingDialog("正在支付...");
        TaskManager.get().addTask(new BsPayTask(this, 2, payType, orderNo) {
            @Override
            public void ok(String orderNo) {
                dismissLoadingDialog();
                // Opens the payment status page with the order number handed to ok, sets the OK
                // result for the caller, and closes this page.
                ParamsMap params = map("extra_order_no", orderNo)
                        .add("extra_type", "ERRAND_ORDER")
                        .add("title", "发布成功");
                goToActivity(PayStatusActivity.class, params);
                setResult(Constants.RESULT_CODE.OK);
                finish();
            }

            @Override
            public void onError(String msg) {
                button.setEnabled(true);
                dismissLoadingDialog();
                showFailDialog(msg);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errand_order;
    }
}
