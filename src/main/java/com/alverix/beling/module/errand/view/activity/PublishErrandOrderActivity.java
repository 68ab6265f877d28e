/*
 * Implements the screen for publishing an errand job, either from scratch or prefilled from a mall
 * order whose id arrives as an intent extra. initView binds the views, sets up the picture grid
 * and listeners, then prefills the form from either the user's default pickup contact or the mall
 * order's errand info. Publishing runs commit, which validates the addresses, uploads any picked
 * pictures, then calls go. go submits the order, and pay hands the created order to
 * ErrandOrderActivity to pay with the chosen method. The publish button stays disabled while a
 * submission is in flight and is re-enabled on every failure path.
 */
package com.alverix.beling.module.errand.view.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.be.network.callback.ResponseObserver;
import com.be.utils.common.DateUtils;
import com.be.utils.math.DecimalUtil;
import com.be.utils.task.TaskManager;
import com.google.android.material.tabs.TabLayout;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.model.Coupon;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.global.ErrandGlobalData;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.task.BatchUploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.DefaultResponse;
import com.alverix.beling.utils.DialogUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.beling.view.dialog.NumberKeyboardDialog;
import com.alverix.beling.view.weiget.C2CAddressInputLayout;
import com.alverix.common.custom.SimpleTextChangedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布跑腿订单
 */
public class PublishErrandOrderActivity extends FullScreenActivity {

    private Button btnPublish;
    /**
     * Read only in commit, where a null coupon sends a null coupon id.
     */
    private Coupon mCoupon;
    private C2CAddressInputLayout c2cAddressLayout;
    private EditText et_content;
    private EditText et_remark;
    private TextView tv_price;
    private TextView tvCommission;
    private TextView tv_weight;
    private TextView tv_to_time;

    private TextView tv_coupon;
    private RelativeLayout rl_weight;
    private RelativeLayout rl_commission;
    private RelativeLayout rl_to_time;
    private RelativeLayout rl_coupon;

    private RecyclerView rvPic;
    /**
     * Server-format delivery time set by the time picker; stays null until the user picks one, and
     * is then sent as null.
     */
    private String mToTime;
    private TextView tv_content_limit;
    private TextView tv_remark_limit;
    private PickPictureAdapter mAdapterPic;
    private TextView tvPicLimit;
    private AlertDialog bottomPopMenu;
    /**
     * Mall order id from the intent; empty means a plain publish, non-empty means a publish
     * prefilled from that mall order.
     */
    private String mMallOrderId;
    private Map<String, String> mPicPath;
    /**
     * Order returned by the publish request and consumed by pay.
     */
    private ErrandOrder mOrder;
    private TabLayout tabLayout;

    @Override
    protected void initView() {
        setTopBar("发布兼职");
        c2cAddressLayout = findViewById(R.id.c2c_address_layout);
        rvPic = findViewById(R.id.rv_pic);
        et_remark = findViewById(R.id.et_remark);
        et_content = findViewById(R.id.et_content);

        tv_content_limit = findViewById(R.id.tv_content_limit);
        tv_remark_limit = findViewById(R.id.tv_remark_limit);
        tvPicLimit = findViewById(R.id.tv_pic_limit);

        rl_to_time = findViewById(R.id.rl_to_time);
        rl_commission = findViewById(R.id.rl_commission);
        rl_coupon = findViewById(R.id.rl_coupon);
        rl_weight = findViewById(R.id.rl_weight);

        tv_to_time = findViewById(R.id.tv_to_time);
        tvCommission = findViewById(R.id.tv_commission);
        tv_weight = findViewById(R.id.tv_weight);
        tv_price = findViewById(R.id.tv_price);
        tv_coupon = findViewById(R.id.tv_coupon);

        btnPublish = findViewById(R.id.bt_publish);

        c2cAddressLayout.initDefault(this);
        setupAdapter();
        bindListener();

        // initView branches on mMallOrderId, so initData must already have filled it for the mall
        // branch to be taken.
        if (isEmpty(mMallOrderId)) {  //没有传订单id则是发布兼职
            //获取默认的常用收货地址，包括C2C地址
            HttpApi.getMainApi().getDefaults(map()).compose(applySchedulers(new ResponseObserver<DefaultResponse>() {
                @Override
                public void onSuccess(DefaultResponse defaultResponse) {
                    Contacts contactsFetch = c2cAddressLayout.getContactsFetch();
                    // The default contact only fills an empty pickup slot, so a pickup contact
                    // already held by the layout is never overwritten; the isDestroyed check
                    // avoids touching views after the screen has closed.
                    if (!isDestroyed() && contactsFetch == null && defaultResponse.isSuccess()) { //没有上次取货地址则填充默认的c2c地址
                        JSONObject c2cJson = defaultResponse.data;
                        try {
                            Contacts c2cFetch = new Contacts();
                            c2cFetch.setPhone(c2cJson.getString("phone"));
                            c2cFetch.setRealName(c2cJson.getString("realName"));
                            c2cAddressLayout.setContactsFetch(c2cFetch);
                            // The address key is optional in the response; without it only the
                            // name and phone are filled.
                            if (c2cJson.containsKey("address")) {
                                c2cAddressLayout.setAddressFetch(c2cJson.getString("address"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable ex) {

                }
            }));
        } else if (notEmpty(mMallOrderId)) {  //传了商城订单id则是从商城中发兼职单
            showLoadingDialog();
            MallApiHelper.fetchErrandInfoByMallOrder(mMallOrderId, (success, response, error) -> {
                dismissLoadingDialog();
                if (success) {
                    ErrandOrder errandOrder = response.data;
                    if (errandOrder != null) {  //填充商城订单的兼职发布默认数据
                        applyFetchInfo(errandOrder);
                    }
                } else {
                    toast(error);
                    finish();
                }
            });
        }

    }

    /**
     * Copies a mall order's errand info into the form: content, pickup contact and address, and
     * delivery contact and address.
     */
    private void applyFetchInfo(ErrandOrder errandOrder) {
        //兼职内容
        String content = errandOrder.content;
        // Empty content is skipped so it doesn't clear what is already in the box.
        if (notEmpty(content)) et_content.setText(content);

        //C2C地址（取货地）
        String nameFetch = errandOrder.pickName;
        String addressFetch = errandOrder.pickAddress;
        String phoneFetch = errandOrder.pickPhone;
        Contacts contactsFetch = c2cAddressLayout.getContactsFetch();
        // Reuses the layout's existing Contacts object when there is one, only overwriting its
        // phone and name.
        if (contactsFetch == null) {
            contactsFetch = new Contacts();
        }
        contactsFetch.setPhone(phoneFetch);
        contactsFetch.setRealName(nameFetch);
        c2cAddressLayout.setContactsFetch(contactsFetch);
        c2cAddressLayout.setAddressFetch(addressFetch);

        //C2C地址（订单地址）
        String nameDelivery = errandOrder.realName;
        String addressDelivery = errandOrder.realAddress;
        String phoneDelivery = errandOrder.realPhone;
        Contacts contactsDelivery = c2cAddressLayout.getContactsDelivery();
        if (contactsDelivery == null) {
            contactsDelivery = new Contacts();
        }
        contactsDelivery.setPhone(phoneDelivery);
        contactsDelivery.setRealName(nameDelivery);
        c2cAddressLayout.setContactsDelivery(contactsDelivery);
        c2cAddressLayout.setAddressDelivery(addressDelivery);

    }

    private void bindListener() {
        //跑腿时间
        rl_to_time.setOnClickListener(v -> DialogUtil.buildTimePicker((timePickerView, millSeconds) -> {
            Date date = new Date(millSeconds);
            mToTime = DateUtils.date2String(date);
            tv_to_time.setText(DateUtils.date2String(date, "yyyy-MM-dd HH:mm"));
        }, "选择送达时间").show(getSupportFragmentManager(), "time"));

        //跑腿佣金
        rl_commission.setOnClickListener(v -> inputCommissionAndWeight(1));
        //商品重量/体积
        rl_weight.setOnClickListener(v -> inputCommissionAndWeight(2));

        btnPublish.setOnClickListener(v -> {
            // The payment menu is built once and reused; its two entries call commit with 1 for
            // Alipay and 2 for balance payment.
            if (bottomPopMenu == null) {
                bottomPopMenu = MyViewUtils.buildBottomPopMenu(this,
                        "支付宝支付", view -> commit(1),
                        "余额支付", view -> commit(2)
                );
            }
            bottomPopMenu.show();
        });

        //键盘打字过程中实时更新订单金额
        tvCommission.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // The price label mirrors the commission text exactly; no coupon or other
                // adjustment is applied here.
                tv_price.setText(s);
            }
        });

        //实时更新发布内容和备注的字数
        MyViewUtils.bindEditTextCounter(et_content, tv_content_limit);
        MyViewUtils.bindEditTextCounter(et_remark, tv_remark_limit);
    }

    //弹出自定义虚拟键盘输入跑腿佣金和商品重量
    private void inputCommissionAndWeight(int focus) {
        // The dialog opens prefilled with the current commission and weight labels, so cancelling
        // leaves both unchanged.
        new NumberKeyboardDialog(PublishErrandOrderActivity.this) {
            @Override
            public void onConfirm(String commission, String weight) {
                // Only confirmed values are written back: commission through DecimalUtil.format,
                // weight as the trimmed number turned into text.
                tvCommission.setText(DecimalUtil.format(commission));
                tv_weight.setText("" + DecimalUtil.trim(weight));
            }
        }.setInput("佣金", tvCommission.getText().toString())
                .setInput2("重量", tv_weight.getText().toString())
                .setFocus(focus)
                .show();
    }

    //准备提交跑腿单
    private void commit(int payment) {
        //1、检查是否填完收货地址和收货人信息
        Address fetchAddress = c2cAddressLayout.getAddressFetch();
        Contacts fetchContacts = c2cAddressLayout.getContactsFetch();
        Address deliveryAddress = c2cAddressLayout.getAddressDelivery();
        Contacts deliveryContacts = c2cAddressLayout.getContactsDelivery();
        // The pickup side is checked before the delivery side, so when both are missing only the
        // pickup message is shown.
        if (fetchAddress == null || fetchContacts == null) {
            showFailDialog("请完整填写取货人信息");
            return;
        }
        if (deliveryAddress == null || deliveryContacts == null) {
            showFailDialog("请完整填写收货人信息");
            return;
        }
        //准备数据
        String pickName = fetchContacts.getRealName();
        String pickPhone = fetchContacts.getPhone();
        String pickAddress = fetchAddress.getFullAddress();
        String realName = deliveryContacts.getRealName();
        String realPhone = deliveryContacts.getPhone();
        String realAddress = deliveryAddress.getFullAddress();
        // Commission is parsed back from the label text that the keyboard dialog wrote.
        float commission = DecimalUtil.trim(tvCommission.getText().toString());
        String content = et_content.getText().toString();
        String remark = et_remark.getText().toString();
        String weight = tv_weight.getText().toString();
        String couponId = mCoupon == null ? null : mCoupon.cid;

        showLoadingDialog();    //显示加载圈
        // Every failure path below (upload error, publish error, missing order) re-enables the
        // button; on success the screen finishes instead.
        btnPublish.setEnabled(false);   //禁用发布按钮,避免重复提交
        // Created here on the calling thread so the upload callback can post its follow-up work to
        // the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        //2、图片上传
        List<LocalMedia> medias = mAdapterPic.getData();
        //有图片要上传
        if (notEmpty(medias)) {
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : medias) {
                String path = media.getPath();
                // Falls back to the real path when a picked item has no plain path.
                if (isEmpty(path)) path = media.getRealPath();
                paths.add(path);
            }
            // Replaces the generic loading text shown just above with an upload message.
            showLoadingDialog("正在上传图片...");
            BatchUploadImgTask task = new BatchUploadImgTask(paths) {    //上传所有图片
                @Override
                public void ok(Map<String, String> map) {
                    // ok() hands the rest of the work to the main-thread handler so the dialog and
                    // view calls in go run on the UI thread.
                    handler.post(() -> {
                        dismissLoadingDialog();
                        // Joins the uploaded picture values with commas and drops the trailing
                        // comma, e.g. values "a" and "b" give "a,b," and then "a,b".
                        String picString = "";
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            String value = entry.getValue();
                            picString += value + ",";
                        }
                        // The length check stops an empty result from being cut to a negative
                        // length.
                        if (picString.length() > 0)
                            picString = picString.substring(0, picString.length() - 1);
                        //3、上传所有图片完毕，继续往下执行
                        go(payment, pickName, pickPhone, pickAddress, realName, realPhone, realAddress, picString, commission, content, remark, weight, couponId);
                    });
                }

                @Override
                public void onError(String msg) {
                    // Unlike ok(), this callback works on the views directly without posting
                    // through the handler.
                    dismissLoadingDialog();
                    showFailDialog(msg);
                    btnPublish.setEnabled(true);
                }
            };
            // The upload runs as a TaskManager task; commit returns right away and the publish
            // continues from the task's callbacks.
            TaskManager.get().addTask(task);
        } else {
            //3、没有图片要上传，继续往下执行
            go(payment, pickName, pickPhone, pickAddress, realName, realPhone, realAddress, "", commission, content, remark, weight, couponId);
        }

    }

    //提交跑腿单
    private void go(int payment, String pickName, String pickPhone, String pickAddress, String realName, String realPhone, String realAddress, String picString, float commission, String content, String remark, String weight, String couponId) {
        // Called before the request is sent, whatever its result turns out to be.
        ErrandGlobalData.updated();
        ErrandApiHelper.commitErrandOrder(content, couponId, picString, pickName, pickPhone, pickAddress, realName, realPhone, realAddress, remark,
                weight, commission, mToTime, mMallOrderId, (success, response, error) -> {
                    // Dismisses whichever loading dialog is showing, the generic one or the upload
                    // one.
                    dismissLoadingDialog();
                    if (success) {
                        mOrder = response.data;
                        // Payment only starts once the server has created the order; the payment
                        // choice made in the menu is passed through unchanged.
                        pay(payment);
                    } else {
                        showFailDialog(error);
                        btnPublish.setEnabled(true);
                    }
                });
    }

    private void pay(int payment) {
        // A successful response can still carry no order, so this is treated like a failed
        // publish.
        if (mOrder == null) {
            showFailDialog("订单未生成");
            btnPublish.setEnabled(true);
            return;
        }
        // Payment happens in ErrandOrderActivity; the order number, the "pay" action and the
        // payment type (1 or 2) tell it to start paying at once.
        goToActivity(ErrandOrderActivity.class, map("extra_order_no", mOrder.orderNo)
                .add("extra_action", "pay")
                .add("extra_pay_type", payment));
        // Closing here means going back cannot return to the filled form and submit it again.
        finish();
    }

    /**
     * 设置照片选择适配器
     */
    private void setupAdapter() {
        // Five columns with 8dp spacing and no outer edge spacing; the layout manager below must
        // also use 5 columns to match.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(5, ScreenUtils.dip2px(this, 8.0F), false);
        mAdapterPic = new PickPictureAdapter(this);
        // Limits the picker to three pictures, which bounds how many paths commit can upload.
        mAdapterPic.setSelectMax(3);
        mAdapterPic.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            // Only the whole-data change callback is overridden, so the counter refreshes when the
            // adapter reports a full change, e.g. "（2/3）" for two of three pictures.
            @Override
            public void onChanged() {
                tvPicLimit.setText(String.format("（%s/%s）", mAdapterPic.getData().size(), mAdapterPic.getMaxCount()));
            }
        });
        rvPic.setLayoutManager(new FullyGridLayoutManager(this, 5, RecyclerView.VERTICAL, false));
        rvPic.addItemDecoration(decoration);
        rvPic.setAdapter(mAdapterPic);
    }

    @Override
    protected void initData() {
        mPicPath = new HashMap<>();
        // The same key carries the mall order id here and the created order number later, when pay
        // opens ErrandOrderActivity.
        mMallOrderId = getStringExtra("extra_order_no");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_errand_order;
    }

}
