/*
 * Shows one mall order's details and drives the actions a buyer or seller can take on it. initData
 * reads the order number, the role, an optional pending action and a pay type from the launching
 * intent. initView binds the views, prepares the refund-picture grid and calls reload, which
 * fetches the order, stores it in mOrder and repaints the screen through refreshUI. refreshUI
 * fills the price, status and refund sections, then calls setActionButton. setActionButton picks
 * up to two button labels from the order status and the role, and routes clicks by label to server
 * calls that either reload the screen or close it. A refund with pictures uploads the images first
 * and then sends their URLs as one comma-joined string.
 */
package com.alverix.beling.module.mall.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.alverix.beling.module.common.event.MallOrderChangedEvent;
import com.alverix.beling.module.errand.model.ImageViewInfo;
import com.alverix.beling.module.errand.view.activity.PayStatusActivity;
import com.alverix.beling.module.errand.view.adapter.PreviewRecycleAdapter;
import com.alverix.beling.module.mall.model.MallOrder;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.task.BsPayTask;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.adapter.recyclerview.GridDividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MallOrderActivity extends FullScreenActivity {
    /**
     * Payment-method menu, built on the first pay-now click and reused on later clicks.
     */
    private AlertDialog bottomPopMenu;

    /**
     * Order number from the intent. reload uses it only until an order has been loaded, then
     * switches to mOrder.orderId.
     */
    private String mOrderNo;
    /**
     * Pay type for the automatic payment that runs when mAction is "pay". It is parsed from a
     * string extra.
     */
    private int mPayType;
    private String mType;
    private String mAction;//pay:支付
    /**
     * initData sets exactly one of mIsBuyer and mIsSeller to true: seller when the type extra is
     * "sale_mall_order", buyer otherwise.
     */
    private boolean mIsBuyer;
    private boolean mIsSeller;
    private MallOrder mOrder;
    private UploadImgHelper mUploadImgHelper;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.iv)
    RadiusImageView iv;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_desc)
    TextView tv_desc;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_product_price)
    TextView tv_product_price;
    @BindView(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    @BindView(R.id.tv_order_price)
    TextView tv_order_price;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_order_info)
    TextView tv_order_info;
    @BindView(R.id.ll_refund_info)
    LinearLayout ll_refund_info;
    @BindView(R.id.tv_refund_reason)
    TextView tv_refund_reason;
    @BindView(R.id.tv_action1)
    TextView tv_action1;
    @BindView(R.id.tv_action2)
    TextView tv_action2;
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    /**
     * Holds the refund pictures shown in rv_pic. refreshUI fills it.
     */
    private PreviewRecycleAdapter mPicAdapter;
    /**
     * Full-screen image viewer. onBackPressed lets it handle Back before the activity does.
     */
    private ImageWatcherHelper ivHelper;

    @Override
    protected void initData() {
        mOrderNo = getStringExtra("extra_order_no");
        mType = getStringExtra("extra_type");
        // Any other type, including an unexpected one, gets the buyer view.
        if (mType.equals("sale_mall_order")) {
            mIsSeller = true;
        } else {
            mIsBuyer = true;
        }
        mAction = getStringExtra("extra_action");
        mPayType = DecimalUtil.parseInt(getStringExtra("extra_pay_type"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_order;
    }

    @Override
    protected void initView() {
        setTopBar("订单详情");
        // Binding must come before setOverScroll and setupAdapter, because both use bound views
        // (scrollView and rv_pic).
        ButterKnife.bind(this);
        setOverScroll(scrollView);
        ivHelper = MyViewUtils.createIvHelper(this);
        setupAdapter();
        // reload runs last so the picture adapter already exists when refreshUI fills it.
        reload();
    }

    private void reload() {
        // After the first load the id comes from the fetched order, so later reloads use the
        // server's orderId instead of the intent extra.
        final String orderNo = mOrder != null ? mOrder.orderId : mOrderNo;
        // With no id, nothing is requested and the screen stays empty behind the failure dialog.
        if (isEmpty(orderNo)) {
            showFailDialog("单号为空，请返回重试");
            return;
        }
        showLoadingDialog();
        MallApiHelper.getDetail(orderNo, (success, response, message) -> {
            dismissLoadingDialog();
            if (success) {
                mOrder = response.data;
                refreshUI();
                // A launch with action "pay" starts payment right after the first successful load,
                // passing tv_action2 as the view to disable.
                if (notEmpty(mAction) && mAction.equals("pay")) {
                    // The action is cleared before paying so that later reloads, after shipping,
                    // receipt or a refund, do not start another payment.
                    mAction = "";
                    pay(tv_action2, mPayType, orderNo);
                }
            } else {
                showFailDialog(message);
            }
        });
    }

    private void refreshUI() {
        if (mOrder == null) {
            return;
        }
        MallOrder mallOrder = mOrder;
        // Only the buyer view shows the call row, and only when contacts is non-empty. Tapping it
        // dials that contacts value.
        if (mIsBuyer) {
            String contacts = mallOrder.contacts;
            View ll_call = findViewById(R.id.ll_call);
            if (notEmpty(contacts)) {
                ll_call.setVisibility(View.VISIBLE);
                ll_call.setOnClickListener(v -> callPhone(contacts));
            } else {
                ll_call.setVisibility(View.GONE);
            }
        }

        ImageUtil.into(this, mallOrder.getMainPicUrl(), iv);
        tv_status.setText(mallOrder.getOrderStatus());
        // tv_price shows the unit price with a yuan sign. tv_product_price shows the same price
        // without the sign, and tv_order_price shows totalPrice.
        tv_price.setText(String.format("￥%s", DecimalUtil.format(mallOrder.price)));
        tv_desc.setText(mallOrder.description);
        tv_product_price.setText(DecimalUtil.format(mallOrder.price));
        tv_order_price.setText(DecimalUtil.format(mallOrder.totalPrice));
        tv_num.setText("x" + mallOrder.totalNum);
        // An empty orderInfo leaves the view's existing text unchanged.
        if (!TextUtils.isEmpty(mallOrder.orderInfo)) {
            tv_order_info.setText(mallOrder.orderInfo);
        }
        setActionButton(mallOrder, tv_action1, tv_action2);

        String refundReason = mallOrder.refundReasonWapExplain;
        String refundPic = mallOrder.refundReasonWapImg;
        // The refund block is hidden only when both the reason and the picture string are empty.
        // Either one on its own makes it visible.
        if (isEmpty(refundReason) && isEmpty(refundPic)) {
            ll_refund_info.setVisibility(View.GONE);
        } else {
            ll_refund_info.setVisibility(View.VISIBLE);
            if (notEmpty(refundReason)) {
                tv_refund_reason.setText(refundReason);
            }
            if (TextUtils.isEmpty(refundPic)) {
                rv_pic.setVisibility(View.GONE);
            } else {
                rv_pic.setVisibility(View.VISIBLE);
                // The adapter is cleared first so a reload does not append the same pictures
                // again.
                mPicAdapter.clear();
                String[] picUrlArr = null;
                if (notEmpty(refundPic)) {
                    // The picture field holds URLs joined by commas. For example, "a.jpg,b.jpg"
                    // gives two items, in the same order the item-click handler later splits them.
                    picUrlArr = refundPic.split(",");
                }
                if (picUrlArr != null) {
                    for (String url : picUrlArr) {
                        mPicAdapter.load(new ImageViewInfo(url));
                    }
                }
                mPicAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Chooses the labels for the two action buttons from order.status and the role, and hides any
     * button whose label stays empty. It then installs one shared listener that acts on the
     * clicked button's text, so each label set here must exactly match a case in that listener.
     */
    private void setActionButton(MallOrder order, TextView tv1, TextView tv2) {
        String text1 = "";
        String text2 = "";
        // Status -1 and any unlisted status leave both buttons hidden. For example, status 0 gives
        // the buyer cancel-order on tv1 and pay-now on tv2, while the seller sees neither button.
        switch (order.status) {
            case -1:
                break;
            case 0:
                if (!mIsSeller) {
                    text1 = "取消订单";
                    text2 = "立即支付";
                }
                break;
            case 1:
                if (mIsSeller) {
                    text2 = "确认发货";
                }
                break;
            case 2:
                if (!mIsSeller) {
                    text2 = "确认收货";
                }
                break;
            // At status 3 the seller gets accept-refund only when state is -1. The buyer gets
            // apply-for-refund whenever order.allowRefund() returns true.
            case 3:
                if (mIsSeller) {
                    if (order.state == -1) {
                        text1 = "同意退款";
                    }
                } else {
                    if (order.allowRefund()) {
                        text1 = "申请退款";
                    }
                }
                break;
            case 4:
                // state == -1 (refund asked) gives the seller's accept-refund button and the
                // buyer's cancel-refund button.
                if (mIsSeller && order.state == -1) {
                    text1 = "同意退款";
                }
                if (!mIsSeller && order.state == -1) {
                    text1 = "取消退款";
                }
                break;
            default:
                break;
        }

        if (isEmpty(text1)) {
            tv1.setVisibility(View.GONE);
        } else {
            tv1.setVisibility(View.VISIBLE);
            tv1.setText(text1);
        }

        if (isEmpty(text2)) {
            tv2.setVisibility(View.GONE);
        } else {
            tv2.setVisibility(View.VISIBLE);
            tv2.setText(text2);
        }

        // The listener is rebuilt and reinstalled on every refresh, so a click always acts on the
        // order from the latest load.
        View.OnClickListener listener = v -> {
            String orderNo = order.orderId;
            String action = ((TextView) v).getText().toString();
            switch (action) {
                case "取消订单":
                    showSureCancelDialog("确定要取消该订单吗？", v1 -> {
                        showLoadingDialog();
                        MallApiHelper.cancelOrder(orderNo, (success, response, message) -> {
                            dismissLoadingDialog();
                            if (success) {
                                // A successful cancel posts a MallOrderChangedEvent carrying the
                                // order id on the default EventBus, then closes this screen
                                // instead of reloading.
                                EventBus.getDefault().post(new MallOrderChangedEvent(orderNo));
                                finish();
                            } else {
                                showFailDialog(message);
                            }
                        });
                    });
                    break;
                case "确认发货":
                    showSureCancelDialog("是否确认发货？", v1 -> {
                        showLoadingDialog();
                        MallApiHelper.confirmSend(orderNo, (success, response, message) -> {
                            dismissLoadingDialog();
                            if (success) {
                                // Shipping and confirming receipt both refresh through reload,
                                // which recomputes the buttons from the order's new status.
                                reload();
                            } else {
                                showFailDialog(message);
                            }
                        });
                    });
                    break;
                case "确认收货":
                    showSureCancelDialog("确认已经收到货？", v1 -> {
                        showLoadingDialog();
                        MallApiHelper.confirmReceived(orderNo, (success, response, message) -> {
                            dismissLoadingDialog();
                            if (success) {
                                reload();
                            } else {
                                showFailDialog(message);
                            }
                        });
                    });
                    break;
                case "立即支付":
                    // The menu is built once and then reused. Its two entries call pay with type 1
                    // or type 2.
                    if (bottomPopMenu == null) {
                        bottomPopMenu = MyViewUtils.buildBottomPopMenu(     //底部弹窗
                                this,
                                "支付宝支付", v1 -> {
                                    pay(v, 1, orderNo);
                                },
                                "余额支付", v1 -> {
                                    pay(v, 2, orderNo);
                                });
                    }
                    bottomPopMenu.show();
                    break;
                case "申请退款":
                    // The refund dialog reuses the picture-picker layout: a three-column grid
                    // limited to one picture, plus a field for the reason.
                    @SuppressLint("InflateParams") View customView = LayoutInflater.from(this).inflate(R.layout.layout_pic_picker, null);
                    RecyclerView recyclerView = customView.findViewById(R.id.rv_pic);
                    EditText et_input = customView.findViewById(R.id.et_input);
                    et_input.setHint("请输入退款理由");
                    GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false);
                    PickPictureAdapter pickPictureAdapter = new PickPictureAdapter(this);
                    pickPictureAdapter.setSelectMax(1);
                    recyclerView.setLayoutManager(new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
                    recyclerView.addItemDecoration(decoration);
                    recyclerView.setAdapter(pickPictureAdapter);
                    new MaterialDialog.Builder(this)
                            .customView(customView, true)
                            .title("申请退款")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                // The picked pictures and the reason are read only when the user
                                // confirms. The dialog is built with cancelable(false).
                                List<LocalMedia> data = pickPictureAdapter.getData();
                                String reason = et_input.getText().toString();
                                preRefund(orderNo, data, reason);
                            })
                            .cancelable(false)
                            .show();
                    break;
                case "同意退款":
                    showSureCancelDialog("是否同意退款？同意后钱款将退还给买家", v1 -> {
                        showLoadingDialog();
                        MallApiHelper.acceptRefund(orderNo, (success, response, message) -> {
                            dismissLoadingDialog();
                            if (success) {
                                toast(response);
                                reload();
                            } else {
                                showFailDialog(message);
                            }
                        });
                    });
                    break;
                default:
                    break;
            }
        };
        tv1.setOnClickListener(listener);
        tv2.setOnClickListener(listener);
    }

    /**
     * With no pictures, the refund is sent straight away. Otherwise every picture is uploaded
     * first, and each local file's real path is looked up in the returned path-to-URL map. Any
     * missing URL turns the result into a failure with a retry message, so the refund is not sent
     * with only some of the pictures.
     */
    private void preRefund(String orderNo, List<LocalMedia> picList, String reason) {
        if (!picList.isEmpty()) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(picList);
            mUploadImgHelper.finalAction((success, urlMap, message) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> list = new ArrayList<>();
                    for (LocalMedia media : picList) {
                        String realPath = FileUtils.getRealPathForLocalMedia(App.getAppContext(), media);
                        String url = urlMap.get(realPath);
                        if (isEmpty(url)) {
                            // Reusing the callback's success and message variables lets the single
                            // failure branch below handle both an upload failure and a missing
                            // URL.
                            success = false;
                            message = "图片上传失败，请重试";
                            break;
                        }
                        list.add(url);
                    }
                    if (success) {
                        refund(orderNo, list, reason);
                    }
                }
                if (!success) {
                    showFailDialog(message);
                }
            });
        } else {
            refund(orderNo, null, reason);
        }
    }

    /**
     * Joins the URLs with commas and removes the trailing comma; for example, [a, b] becomes
     * "a,b". A null or empty list sends an empty string.
     */
    private void refund(String orderNo, List<String> picList, String reason) {
        StringBuilder builder = new StringBuilder();
        if (picList != null) {
            for (String pic : picList) {
                builder.append(pic).append(",");
            }
            if (builder.length() > 0) {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        showLoadingDialog();
        MallApiHelper.refund(orderNo, builder.toString(), reason, (success, response, message) -> {
            dismissLoadingDialog();
            if (success) {
                toast(message);
                reload();
            } else {
                showFailDialog(message);
            }
        });
    }

    /**
     * Disables the clicked view so it cannot be tapped again while the pay task runs. The task
     * receives this activity, the constant 1, the chosen pay type and the order number.
     */
    private void pay(View v, int payType, String orderNo) {
        v.setEnabled(false);
        showLoadingDialog("正在支付...");
        TaskManager.get().addTask(new BsPayTask(this, 1, payType, orderNo) {
            @Override
            public void ok(String orderNo) {
                // On success the screen shows a confirmation, opens PayStatusActivity for this
                // order, returns RESULT_CODE.OK to its caller and then closes.
                MallOrderActivity.this.showSucDialog("支付成功");
                MallOrderActivity.this.dismissLoadingDialog();
                MallOrderActivity.this.goToActivity(PayStatusActivity.class,
                        map("extra_order_no", orderNo)
                                .add("extra_type", "MALL_ORDER")
                                .add("title", "支付成功")
                );
                MallOrderActivity.this.setResult(Constants.RESULT_CODE.OK);
                MallOrderActivity.this.finish();
            }

            @Override
            public void onError(String errorMsg) {
                // Only the error path re-enables the view, because the success path closes the
                // screen.
                v.setEnabled(true);
                MallOrderActivity.this.dismissLoadingDialog();
                MallOrderActivity.this.showFailDialog(errorMsg);
            }
        });
    }

    /**
     * Sets up a two-column grid of refund pictures with 3dp dividers. Tapping any item opens the
     * viewer on the full picture list at that position.
     */
    private void setupAdapter() {
        //3、设置布局管理器
        rv_pic.setLayoutManager(new GridLayoutManager(this, 2));
        //4、设置分隔线
        rv_pic.addItemDecoration(new GridDividerItemDecoration(this, 2, DensityUtils.dp2px(3)));

        //5、设置适配器
        mPicAdapter = new PreviewRecycleAdapter();
        mPicAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener<ImageViewInfo>() {
            @Override
            public void onItemClick(View itemView, ImageViewInfo item, int position) {
                if (mOrder == null) {
                    return;
                }
                // The list is rebuilt from the order's comma-joined string, whose order matches
                // the adapter items, so the tapped position points to the same picture.
                String[] picUrlArr = mOrder.refundReasonWapImg.split(",");
                ivHelper.show(CommonUtil.getImageUriList(Arrays.asList(picUrlArr)), position);
            }
        });
        rv_pic.setAdapter(mPicAdapter);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer. The activity's own Back handling runs only when
        // there is no viewer or the viewer does not handle the press.
        if (ivHelper == null || !ivHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
