/*
 * Screen for composing an errand task, sending it as an order, and moving on to payment. initView
 * binds the views, sets up a picture grid of at most three entries, mirrors the commission into
 * the price label and adds text counters. It then fetches a default contact, which is used only if
 * none was chosen first. Clicks dispatch by id: the contact rows open other screens for result,
 * the commission row opens a number keyboard, the deadline row opens a time picker, and publish
 * opens a payment menu. A payment choice runs commit, then an optional batch image upload, then go
 * to create the order, then pay to open the order screen. The publish button stays disabled from
 * commit until a failure re-enables it or the screen finishes.
 */
package com.alverix.beling.module.errand.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.be.network.callback.ResponseObserver;
import com.be.utils.common.DateUtils;
import com.be.utils.math.DecimalUtil;
import com.be.utils.task.TaskManager;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.common.model.Coupon;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.global.ErrandGlobalData;
import com.alverix.beling.module.common.view.activity.EditContactsActivity;
import com.alverix.beling.module.errand.model.ErrandOrder;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.module.task.BatchUploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.response.DefaultResponse;
import com.alverix.beling.utils.DialogUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.beling.view.dialog.NumberKeyboardDialog;
import com.alverix.common.custom.SimpleTextChangedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PublishTaskActivity extends FullScreenActivity {
    /**
     * These view fields are filled by the binder in initView and nulled again by its unbind.
     */
    TextView tvContactsInfo;
    RelativeLayout rlPickContacts;
    TextView tvContentLimit;
    EditText etContent;
    TextView tvPicLimit;
    RecyclerView rvPic;
    TextView tvRemarkLimit;
    EditText etRemark;
    TextView tvPrice;
    Button btPublish;
    TextView tvCommission;
    RelativeLayout rlCommission;
    TextView tvCoupon;
    TextView tvToTime;
    RelativeLayout rlCoupon;

    /**
     * Holds the chosen pictures; commit reads them for upload and its change observer refreshes
     * tvPicLimit.
     */
    private PickPictureAdapter mAdapterPic;

    /**
     * Built on the first publish click and reused afterwards, so both payment callbacks are
     * created only once.
     */
    private AlertDialog bottomPopMenu;
    /**
     * Set by the default-contact fetch or by a contact screen's result, and required by commit.
     */
    private Contacts mContacts;
    /**
     * Kept in DateUtils' default string form for the request, while the label uses the shorter
     * minute format; stays null until a time is picked.
     */
    private String mToTime;
    /**
     * When set, its cid is sent as the coupon id; otherwise null is sent.
     */
    private Coupon mCoupon;
    /**
     * Filled from the order-creation response in go and read by pay.
     */
    private ErrandOrder mOrder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_task;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must come first, because setupAdapter and bindListener both use the bound
        // fields.
        ButterKnife.bind(this);
        setTopBar("发布任务");
        setupAdapter();
        bindListener();

        // 默认联系人信息
        HttpApi.getMainApi().getDefaults(map()).compose(applySchedulers(new ResponseObserver<DefaultResponse>() {
            @Override
            public void onSuccess(DefaultResponse data) {
                // The mContacts == null check means a response that arrives after the user already
                // picked a contact does not overwrite that choice.
                if (!isDestroyed() && mContacts == null && data.isSuccess()) {
                    JSONObject json = data.data;
                    try {
                        mContacts = new Contacts();
                        mContacts.setPhone(json.getString("phone"));
                        mContacts.setRealName(json.getString("realName"));
                        tvContactsInfo.setText(String.format("%s  %s", mContacts.getRealName(), mContacts.getPhone()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        mContacts = null;
                    }
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        }));
    }

    private void bindListener() {
        tvCommission.addTextChangedListener(new SimpleTextChangedListener() {
            @Override
            public void onTextChanged(String s) {
                // tvPrice always repeats the commission text, so the displayed price tracks every
                // commission edit.
                tvPrice.setText(s);
            }
        });

        MyViewUtils.bindEditTextCounter(etContent, tvContentLimit);
        MyViewUtils.bindEditTextCounter(etRemark, tvRemarkLimit);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contacts_info: {
                // Both contact routes share request code 0x202, so either screen's returned
                // contact lands in onActivityResult. "temp" passes the current contact for
                // editing, while "pick" passes none.
                go2EditContacts(EditContactsActivity.class, "temp", mContacts);
                break;
            }
            case R.id.rl_pick_contacts: {
                go2EditContacts(ContactsManagerActivity.class, "pick", null);
                break;
            }
            case R.id.rl_commission: {
                inputCommission();
                break;
            }
            case R.id.rl_to_time:
                DialogUtil.buildTimePicker((timePickerView, milliseconds) -> {
                    Date date = new Date(milliseconds);
                    mToTime = DateUtils.date2String(date);
                    tvToTime.setText(DateUtils.date2String(date, "yyyy-MM-dd HH:mm"));
                }, "选择截止时间").show(getSupportFragmentManager(), "time");
                break;
            case R.id.bt_publish: {
                if (bottomPopMenu == null) {
                    // The first menu entry submits with payType 1 and the second with payType 2.
                    bottomPopMenu = MyViewUtils.buildBottomPopMenu(this, "支付宝支付", v -> commit(1), "余额支付", v -> commit(2));
                }
                bottomPopMenu.show();
                break;
            }
        }
    }

    private void inputCommission() {
        new NumberKeyboardDialog(this) {
            @Override
            public void onConfirm(String number, String tips) {
                // The entry is passed through DecimalUtil.format before display. That text then
                // reaches tvPrice through the listener and commit through DecimalUtil.trim.
                tvCommission.setText(DecimalUtil.format(number));
            }
        }.setInput("佣金", tvCommission.getText().toString())
                .setFocus(1)
                .show();
    }

    private void commit(int payType) {
        // Every input is copied into locals first, so the upload and request callbacks use the
        // values from the moment of submission.
        Contacts c = mContacts;
        // Stops before the loading dialog is shown or the button is disabled, so nothing needs
        // restoring.
        if (isEmpty(c)) {
            toast("收获联系人信息不能为空");
            return;
        }
        final String toTime = mToTime;
        final String pickName = c.getRealName();
        final String pickPhone = c.getPhone();
        // The price is parsed from the commission text, not from tvPrice.
        final float price = DecimalUtil.trim(tvCommission.getText().toString());
        final String content = etContent.getText().toString();
        final String remark = etRemark.getText().toString();
        final String couponId = mCoupon == null ? null : mCoupon.cid;

        showLoadingDialog();
        btPublish.setEnabled(false);
        // The upload result is posted through this main-looper handler before it touches dialogs
        // or starts the request.
        final Handler handler = new Handler(Looper.getMainLooper());
        List<LocalMedia> localMedias = mAdapterPic.getData();

        if (notEmpty(localMedias)) {
            List<String> localPaths = new ArrayList<>();
            for (LocalMedia m : localMedias) {
                String path = m.getPath();
                // Falls back to the real path when a media item has no path, so each chosen
                // picture adds exactly one entry.
                if (isEmpty(path)) {
                    path = m.getRealPath();
                }
                localPaths.add(path);
            }

            showLoadingDialog("正在上传图片...");
            TaskManager.get().addTask(new BatchUploadImgTask(localPaths) {
                @Override
                public void ok(Map<String, String> imageMap) {
                    handler.post(() -> {
                        dismissLoadingDialog();
                        final String pics;
                        StringBuilder sb = new StringBuilder();
                        // Joins the uploaded values with commas and drops the last comma. For
                        // example, values a and b give "a,b" and an empty map gives "". The order
                        // follows the map's iteration order.
                        for (Map.Entry<String, String> item : imageMap.entrySet()) {
                            sb.append(item.getValue()).append(",");
                        }
                        if (sb.length() > 0) {
                            pics = sb.substring(0, sb.length() - 1);
                        } else {
                            pics = sb.toString();
                        }
                        go(payType, pickName, pickPhone, pics, price, content, remark, couponId, toTime);
                    });
                }

                @Override
                public void onError(String msg) {
                    dismissLoadingDialog();
                    showFailDialog(msg);
                    btPublish.setEnabled(true);
                }
            });
        } else {
            // With no pictures the upload is skipped and an empty picture string is sent.
            go(payType, pickName, pickPhone, "", price, content, remark, couponId, toTime);
        }
    }

    private void go(int payType, String pickName, String pickPhone, String pic, float price, String content, String remark, String couponId, String toTime) {
        ErrandGlobalData.updated();
        ErrandApiHelper.commitErrandTaskOrder(content, couponId, pic, pickName, pickPhone, remark, price, toTime, (success, response, msg) -> {
            dismissLoadingDialog();
            // On success the order is stored and payment starts at once; on failure the message is
            // shown and publish is enabled again for a retry.
            if (success) {
                mOrder = response.data;
                pay(payType);
            } else {
                showFailDialog(msg);
                btPublish.setEnabled(true);
            }
        });
    }

    private void pay(int payType) {
        // A successful response without order data also ends here, re-enabling publish.
        if (mOrder == null) {
            showFailDialog("订单未生成");
            btPublish.setEnabled(true);
            return;
        }

        // Passes the order number, a "pay" action and the chosen pay type to the order screen. It
        // then finishes, so going back does not return to the filled form.
        goToActivity(ErrandOrderActivity.class, map("extra_order_no", mOrder.orderNo)
                .add("extra_action", "pay")
                .add("extra_pay_type", payType));
        finish();
    }

    private void go2EditContacts(Class<?> clazz, String type, Contacts contacts) {
        Intent i = new Intent(this, clazz);
        if (contacts != null) {
            i.putExtra("extra_contacts", contacts);
        }
        i.putExtra("extra_type", type);
        startActivityForResult(i, 0x202);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An intent with no data is ignored. resultCode is not checked, so any returned contact
        // extra is applied.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case 0x202: {
                Serializable ser = data.getSerializableExtra("extra_contacts");
                if (ser == null) {
                    break;
                }
                // A returned contact replaces the default one, and because mContacts is now set, a
                // late default response will not overwrite it.
                mContacts = (Contacts) ser;
                tvContactsInfo.setText(String.format("%s  %s", mContacts.getRealName(), mContacts.getPhone()));
                break;
            }
        }
    }

    private void setupAdapter() {
        int spacingInPixels = ScreenUtils.dip2px(this, 8);
        // The grid has five columns with 8dp spacing and no outer edge spacing, matching the
        // five-column layout manager below.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(5, spacingInPixels, false);

        mAdapterPic = new PickPictureAdapter(this);
        mAdapterPic.setSelectMax(3);
        mAdapterPic.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // RecyclerView calls onChanged only for full data-set notifications, so item-range
                // notifications do not refresh this label. With 2 pictures and a max of 3 it reads
                // "（2/3）".
                tvPicLimit.setText(String.format("（%s/%s）", mAdapterPic.getData().size(), mAdapterPic.getMaxCount()));
            }
        });

        rvPic.setLayoutManager(new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvPic.addItemDecoration(itemDecoration);
        rvPic.setAdapter(mAdapterPic);
    }
}
