/*
 * Shows one status tab of the mall orders as a pull-to-refresh list, acting as seller or buyer
 * according to the type string. A MallOrderSource, built from the role and the status, handles
 * paging. Its listener ends the refresh or load-more gesture and then calls notifyDataSetChanged,
 * which redraws the adapter and switches the status view between empty and content. Each row gets
 * up to two action buttons labelled by setActionButton, and one shared click listener dispatches
 * on the label text to dialogs, API calls or other screens. A successful action calls reload to
 * fetch the list again.
 */
package com.alverix.beling.module.mall.view.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.task.TaskManager;
import com.be.utils.view.DensityUtils;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.App;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseFragment;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.errand.view.activity.PayStatusActivity;
import com.alverix.beling.module.errand.view.activity.PublishErrandOrderActivity;
import com.alverix.beling.module.mall.model.MallOrder;
import com.alverix.beling.module.mall.view.activity.MallOrderActivity;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.moments.utils.MallOrderSource;
import com.alverix.beling.module.task.BsPayTask;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.MyToast;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.common.base.recycleapter.RecyclerViewSpacesItemDecoration;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMallOrderByStatusFragment extends BaseFragment {

    /**
     * Replaced by the source's list in the constructor or in onCreate; the adapter and the empty
     * check both read that same list object.
     */
    private List<MallOrder> mListOrder = new ArrayList<>();
    private RecyclerView rvOrder;
    private SimpleRecycleViewAdapter<MallOrder> mAdapter;

    private MultipleStatusView multipleStatusView;
    private SmartRefreshLayout refreshLayout;
    private String mStatus;
    private String mType;
    /**
     * The type "sale_mall_order" makes this the seller and "my_product_order" makes it the buyer.
     * Any other type leaves both false: setActionButton then uses the non-seller labels, while the
     * call row is left untouched.
     */
    private boolean mIsSeller;
    private boolean mIsBuyer;

    /**
     * The type must be non-null, since the constructor calls equals on it.
     */
    public static MyMallOrderByStatusFragment newInstance(String status, String type) {
        return new MyMallOrderByStatusFragment(status, type);
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * Builds the source right away, so onCreate can tell this path from a system recreation by
     * checking for a non-null mSource.
     */
    private MyMallOrderByStatusFragment(String status, String type) {
        this.mStatus = status;
        this.mType = type;
        mIsSeller = type.equals("sale_mall_order");
        mIsBuyer = type.equals("my_product_order");
        mSource = new MallOrderSource(mIsSeller, status);
        mListOrder = mSource.get();
        // Kept in the arguments too, for the no-arg constructor the system recreates it with.
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("type", type);
        setArguments(args);
    }

    /**
     * A fragment the system recreated has come through the no-arg constructor; its status and type
     * come back from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mSource is null only after the no-arg constructor, so the arguments must then hold a
        // non-null type or the equals call throws.
        if (mSource == null) {
            mStatus = getArguments().getString("status");
            mType = getArguments().getString("type");
            mIsSeller = mType.equals("sale_mall_order");
            mIsBuyer = mType.equals("my_product_order");
            mSource = new MallOrderSource(mIsSeller, mStatus);
            mListOrder = mSource.get();
        }
    }

    @Override
    public void initViewAndData(View rootView) {
        rvOrder = findViewById(R.id.rv_mall_order);
        refreshLayout = findViewById(R.id.refresh_layout);
        multipleStatusView = findViewById(R.id.multiple_status_view);

        // Orders are shown one per row in a vertical list.
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter reads mListOrder, the list returned by the source. Price and total go
        // through DecimalUtil.format, and the order number gets a fixed prefix.
        mAdapter = new SimpleRecycleViewAdapter<MallOrder>(getContext(), mListOrder, R.layout.item_my_mall_order) {
            @Override
            protected void setup(SimpleRecyclerHolder holder, int position, MallOrder data) {
                TextView tvOrderNo = holder.findView(R.id.item_tv_order_no);
                TextView tvOrderStatus = holder.findView(R.id.item_tv_order_status);

                TextView tvPrice = holder.findView(R.id.item_tv_price);
                RadiusImageView ivPro = holder.findView(R.id.item_iv_pro);
                TextView tvProName = holder.findView(R.id.item_tv_pro_name);
                TextView tvTotalPrice = holder.findView(R.id.item_tv_total_price);
                TextView tvTotalNum = holder.findView(R.id.item_tv_total_num);

                tvProName.setText(data.description);
                tvPrice.setText(DecimalUtil.format(data.price));
                tvTotalPrice.setText(DecimalUtil.format(data.totalPrice));
                tvOrderStatus.setText(data.getOrderStatus());

                into(data.getMainPicUrl(), ivPro);
                TextView tv_action1 = holder.findView(R.id.item_tv_action1);
                SuperButton tv_action2 = holder.findView(R.id.item_tv_action2);

                // Example: a totalNum of 3 shows 共3件, while zero or a negative count hides the
                // view.
                if (data.totalNum > 0) {
                    tvTotalNum.setVisibility(View.VISIBLE);
                    tvTotalNum.setText(String.format("共%s件", data.totalNum));
                } else {
                    tvTotalNum.setVisibility(View.GONE);
                }

                tvOrderNo.setText("订单号：" + data.orderId);

                String contacts = data.contacts;
                // Only the buyer role touches the call row: it is shown when the order has
                // contacts and dials them on tap, and hidden otherwise.
                if (mIsBuyer) {
                    View llCall = holder.findView(R.id.item_ll_call);
                    if (notEmpty(contacts)) {
                        llCall.setVisibility(View.VISIBLE);
                        llCall.setOnClickListener(view -> {
                            callPhone(contacts);
                        });
                    } else {
                        llCall.setVisibility(View.GONE);
                    }
                }
                // Runs on every bind, so each recycled row has its labels, visibility and click
                // listener reset for this order.
                setActionButton(data, tv_action1, tv_action2);
            }
        };
        mAdapter.setOnItemClickListener((data, pos) -> {
            // Row clicks pass the type along, as does the "查看详情" action below.
            goToActivity(MallOrderActivity.class, map("extra_order_no", data.orderId).add("extra_type", mType));
        });
        rvOrder.setAdapter(mAdapter);

        // Puts 9dp below each item through the decoration's "bottom_decoration" key.
        HashMap<String, Integer> spaceMap = new HashMap<>();
        spaceMap.put("bottom_decoration", DensityUtils.dp2px(getContext(), 9f));
        rvOrder.addItemDecoration(new RecyclerViewSpacesItemDecoration(spaceMap));
        // The retry button on the error state reloads the list.
        multipleStatusView.setOnRetryClickListener(view -> reload());
        initRefreshLayout();
    }

    /**
     * Asks the source to refresh and shows the loading state. The result arrives through the
     * listener set in initRefreshLayout, which then switches the view to content, empty or error.
     * Exceptions are printed and otherwise ignored.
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
     * Paging source for this role and status; it is created in the constructor or in onCreate,
     * before any view exists.
     */
    MallOrderSource mSource;

    /**
     * Wires a pull-down to refresh and a pull-up to loadMore, then registers the listener that
     * ends those gestures. This must run after the views are found, because the callbacks use
     * refreshLayout and multipleStatusView.
     */
    private void initRefreshLayout() {
        MyViewUtils.initRefreshLayout(refreshLayout, (refreshLayout) -> {
            mSource.refresh();
        }, (refreshLayout) -> {
            mSource.loadMore();
        });
        mSource.setListener(new PagingSource.Listener<MallOrder>() {
            @Override
            public void onLoadList(boolean loadMore, int page) {
            }

            @Override
            public void onLoadListComplete(List<MallOrder> data, boolean loadMore, int newDataSize,
                                           boolean noMoreData) {
                if (loadMore) {
                    // Ends the load-more gesture at once as a success, and locks the footer when
                    // the source reports no more data.
                    refreshLayout.finishLoadMore(0, true, noMoreData);
                    if (noMoreData) {
                        // After 5 seconds the no-more-data lock is lifted so the user can pull up
                        // again, unless the fragment has been detached by then.
                        refreshLayout.postDelayed(() -> {
                            if (!isDetached()) {
                                refreshLayout.resetNoMoreData();
                            }
                        }, 5000);

                    }
                } else {
                    refreshLayout.finishRefresh();
                }
                // Runs for both refresh and load-more, redrawing the rows and choosing the empty
                // or content state.
                notifyDataSetChanged();
            }

            @Override
            public void onLoadError(boolean loadMore, String msg) {
                // The message is always shown. A failed refresh also switches to the error state,
                // whose retry calls reload, while a failed load-more keeps the list already shown.
                showFailDialog(msg);
                if (loadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                    try {
                        multipleStatusView.showError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The remaining callbacks do nothing; this screen reacts only to finished loads and to
            // errors.
            @Override
            public void onDataListChanged(List<MallOrder> dataList) {
            }

            @Override
            public void onDataChanged(int position, MallOrder data) {
            }

            @Override
            public void onDataRemoved(int removedIndex) {
            }

            @Override
            public void onListAppended(List<MallOrder> dataList) {
            }
        });
    }

    @Override
    public int getResourceLayout() {
        return R.layout.fragment_my_mall_order;
    }

    /**
     * 1.根据type确定角色是买家还是卖家
     * 2.根据角色和订单状态设置按钮上的文字
     *
     * @param data
     * @param tv_action1
     * @param tv_action2
     */
    private void setActionButton(MallOrder data, TextView tv_action1, SuperButton tv_action2) {
        // Chooses labels by status and by whether the role is seller. Status 0 gives non-sellers
        // 取消订单 and 立即支付. Status 1 gives non-sellers 查看详情, and sellers 发布跑腿 and 确认发货. Status 2
        // gives non-sellers 确认收货 and sellers 查看详情. Status 3 gives non-sellers 申请退款 when
        // allowRefund holds, and sellers 同意退款 when state is -1. Status 4 gives non-sellers 取消退款
        // and sellers 同意退款, both only when state is -1. Any other combination leaves both labels
        // empty.
        String action1 = "";
        String action2 = "";
        switch (data.status) {
            case 0:
                if (!mIsSeller) {
                    action1 = "取消订单";
                    action2 = "立即支付";

                } else {
                    action1 = "";
                    action2 = "";
                }
                break;
            case 1:
                if (!mIsSeller) {
                    action1 = "查看详情";
                    action2 = "";
                } else {
                    action1 = "发布跑腿";
                    action2 = "确认发货";
                }
                break;
            case 2:
                if (!mIsSeller) {
                    action1 = "";
                    action2 = "确认收货";
                } else {
                    action1 = "";
                    action2 = "查看详情";
                }
                break;
            case 3:
                if (!mIsSeller) {
                    if (data.allowRefund()) {
                        action1 = "申请退款";
                        action2 = "";
                    } else {
                        action1 = "";
                        action2 = "";
                    }
                } else {
                    if (data.state == -1) {
                        action1 = "同意退款";
                        action2 = "";
                    } else {
                        action1 = "";
                        action2 = "";
                    }
                }
                break;
            case 4:
                if (!mIsSeller) {
                    if (data.state == -1) {
                        action1 = "取消退款";
                        action2 = "";
                    } else {
                        action1 = "";
                        action2 = "";
                    }
                } else {
                    if (data.state == -1) {
                        action1 = "同意退款";
                        action2 = "";
                    } else {
                        action1 = "";
                        action2 = "";
                    }
                }
                break;
            default:
                break;
        }

        // An empty label hides its button, so a status with no action shows neither button.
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

        // One listener serves both buttons and dispatches on the text they show, so each label
        // chosen above reaches its action only through a case whose text matches it exactly.
        View.OnClickListener listener = view -> {
            String orderNo = data.orderId;
            String action = ((TextView) view).getText().toString();
            switch (action) {
                case "查看详情":
                    goToActivity(MallOrderActivity.class, map("extra_order_no", orderNo).add("extra_type", mType));
                    break;
                case "确认发货":
                    // Each confirmed server action follows the same order: show a loading dialog,
                    // dismiss it when the reply comes, then reload on success or show the message
                    // on failure.
                    showSureCancelDialog("是否确认发货？", v -> {
                        showLoadingDialog();
                        MallApiHelper.confirmSend(orderNo, (success, response, msg) -> {
                            dismissLoadingDialog();
                            if (success) {
                                reload();
                            } else {
                                showFailDialog(msg);
                            }
                        });
                    });
                    break;
                case "确认收货":
                    showSureCancelDialog("确认已经收到货？", v -> {
                        showLoadingDialog();
                        MallApiHelper.confirmReceived(orderNo, (success, response, msg) -> {
                            dismissLoadingDialog();
                            if (success) {
                                reload();
                            } else {
                                showFailDialog(msg);
                            }
                        });
                    });
                    break;
                case "发布跑腿":
                    // Hands only the order number to the errand publishing screen.
                    goToActivity(PublishErrandOrderActivity.class, map("extra_order_no", orderNo));
                    break;
                case "取消订单":
                    showSureCancelDialog("确定要取消该订单吗？", v -> {
                        showLoadingDialog();
                        MallApiHelper.cancelOrder(orderNo, (success, response, msg) -> {
                            dismissLoadingDialog();
                            if (success) {
                                reload();
                            } else {
                                showFailDialog(msg);
                            }
                        });
                    });
                    break;
                case "申请退款": {
                    FragmentActivity activity = getActivity();
                    // Builds the refund form from the picture picker layout: a reason field and a
                    // three-column grid with 8dp spacing that accepts one picture.
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_pic_picker, null);
                    RecyclerView rvPic = dialogView.findViewById(R.id.rv_pic);
                    EditText etInput = dialogView.findViewById(R.id.et_input);
                    etInput.setHint("请输入退款理由");
                    GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3,
                            ScreenUtils.dip2px(activity, 8), false);
                    PickPictureAdapter adapter = new PickPictureAdapter(activity);
                    adapter.setSelectMax(1);
                    rvPic.setLayoutManager(new FullyGridLayoutManager(activity, 3,
                            GridLayoutManager.VERTICAL, false));
                    rvPic.addItemDecoration(spacingItemDecoration);
                    rvPic.setAdapter(adapter);

                    // The dialog cannot be cancelled by touching outside it or pressing back.
                    // Confirming passes the picked media and the typed reason to preRefund.
                    new MaterialDialog.Builder(activity)
                            .customView(dialogView, true)
                            .title("申请退款")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> {
                                List<LocalMedia> list = adapter.getData();
                                String text = etInput.getText().toString();
                                preRefund(orderNo, list, text);
                            })
                            .cancelable(false).show();
                }
                break;
                case "立即支付":
                    // Rebuilt on every click so the menu pays for the order that was tapped
                    bottomPopMenu = MyViewUtils.buildBottomPopMenu(getActivity(), "支付宝支付", v -> {
                        pay(view, 1, orderNo);
                    }, "余额支付", v -> {
                        pay(view, 2, orderNo);

                    });
                    bottomPopMenu.show();
                    break;
                case "同意退款":
                    showSureCancelDialog("是否同意退款？同意后钱款将退还给买家", v -> {
                        showLoadingDialog();
                        MallApiHelper.acceptRefund(orderNo, (success, response, msg) -> {
                            dismissLoadingDialog();
                            if (success) {
                                // Shows the message taken from the response body, whereas refund
                                // shows the callback's msg.
                                MyToast.show(getContext(), response.getMsg());
                                reload();

                            } else {
                                showFailDialog(msg);
                            }
                        });
                    });
                    break;
            }
        };
        tv_action1.setOnClickListener(listener);
        tv_action2.setOnClickListener(listener);
    }

    /**
     * With no pictures, the refund goes out at once with a null list. Otherwise the pictures are
     * uploaded and each URL is looked up by the picture's real local path; one empty lookup drops
     * the whole refund and shows a retry message. Example: with two pictures where the second is
     * missing from urlMap, refund is never called.
     */
    private void preRefund(String orderNo, List<LocalMedia> list, String reason) {
        if (!list.isEmpty()) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper = new UploadImgHelper(null);
            mUploadImgHelper.addUploadItem(list);
            mUploadImgHelper.finalAction((success, urlMap, msg) -> {
                dismissLoadingDialog();
                if (success) {
                    List<String> urlList = new ArrayList<>();
                    for (LocalMedia localMedia : list) {
                        String url = urlMap.get(FileUtils.getRealPathForLocalMedia(App.getAppContext(), localMedia));
                        if (isEmpty(url)) {
                            success = false;
                            msg = "图片上传失败，请重试";
                            break;
                        } else {
                            urlList.add(url);
                        }
                    }
                    if (success) {
                        refund(orderNo, urlList, reason);
                    }
                }
                // Covers two failures: an upload failure, which shows the helper's msg, and a
                // missing URL, which shows the retry text.
                if (!success) {
                    showFailDialog(msg);
                }
            });
        } else {
            refund(orderNo, null, reason);
        }
    }

    /**
     * The helper for the most recent refund picture upload.
     */
    private UploadImgHelper mUploadImgHelper;

    /**
     * Joins the picture URLs with commas and drops the trailing one, so ["a", "b"] becomes "a,b,"
     * and then "a,b". A null or empty list sends an empty string.
     */
    private void refund(String orderNo, List<String> picUrl, String reason) {
        String picStr = "";
        if (picUrl != null) {
            for (String p : picUrl) {
                picStr += p + ",";
            }
            if (picStr.length() > 0)
                picStr = picStr.substring(0, picStr.length() - 1);
        }
        showLoadingDialog();
        MallApiHelper.refund(orderNo, picStr, reason, (success, response, msg) -> {
            dismissLoadingDialog();
            if (success) {
                MyToast.show(getContext(), msg);
                reload();
            } else {
                showFailDialog(msg);
            }
        });
    }

    /**
     * The most recently built payment menu.
     */
    private AlertDialog bottomPopMenu;

    private void pay(View view, int payType, String orderNo) {
        // The tapped button stays disabled while the task runs and is enabled again on either
        // result, so repeated taps cannot start another payment meanwhile.
        view.setEnabled(false);
        showLoadingDialog("正在支付...");
        TaskManager.get().addTask(new BsPayTask(getActivity(), 1, payType, orderNo) {
            @Override
            public void ok(String id) {
                dismissLoadingDialog();
                view.setEnabled(true);
                reload();
                goToActivity(PayStatusActivity.class, map("extra_order_no", id)
                        .add("extra_type", "MALL_ORDER")
                        .add("title", "支付成功"));
            }

            @Override
            public void onError(String msg) {
                view.setEnabled(true);
                dismissLoadingDialog();
                showFailDialog(msg);

            }
        });
    }

    /**
     * Runs after every completed load. It chooses showEmpty or showContent from the shared order
     * list, and prints exceptions instead of throwing them.
     */
    public void notifyDataSetChanged() {
        try {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (mListOrder.isEmpty()) {
                multipleStatusView.showEmpty();
            } else {
                multipleStatusView.showContent();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when the system recreates the fragment; onCreate then rebuilds the state from the
     * arguments.
     */
    public MyMallOrderByStatusFragment() {
    }
}
