/*
 * Shows a product-order confirmation screen where the user sets quantity, delivery address,
 * contact and remark, then creates the order on the server and hands off to the order screen for
 * payment. initData reads the MallConfirmOrder from the launching intent. initView binds views,
 * requests a default contact and address from the server, and fills the product section through
 * refreshUI. Address, contact and remark editors are started for a result, and onActivityResult
 * uses their replies to update mAddress, mContacts or the remark text. Submitting validates
 * address and contact, calls createOrder with the current buyNum, stores the returned MallOrder
 * and offers a payment menu whose choice opens MallOrderActivity and finishes this screen.
 */
package com.alverix.beling.module.mall.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.be.network.callback.ResponseObserver;
import com.be.utils.math.DecimalUtil;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.beling.module.common.view.activity.EditAddressActivity;
import com.alverix.beling.module.common.view.activity.EditContactsActivity;
import com.alverix.beling.module.common.view.activity.EditRemarkActivity;
import com.alverix.beling.module.errand.view.activity.AddressManagerActivity;
import com.alverix.beling.module.errand.view.activity.ContactsManagerActivity;
import com.alverix.beling.module.mall.model.MallConfirmOrder;
import com.alverix.beling.module.mall.model.MallOrder;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.DefaultResponse;
import com.alverix.beling.utils.ActivityManager;
import com.alverix.beling.utils.MyViewUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class ConfirmMallOrderActivity extends FullScreenActivity {

    /**
     * Assigned when ButterKnife.bind runs in initView and set back to null by the binder's unbind;
     * all are null before that call.
     */
    TextView tvProName;
    TextView tvPrice;
    TextView tvNum;
    TextView tvCoupon;
    RelativeLayout rlCoupon;
    TextView tvRemark;
    RelativeLayout rlRemark;
    SuperButton tvPay;
    TextView tvOrderPrice;
    TextView tvName;
    TextView tvStock;
    ImageView ivPro;
    TextView tvContactsInfo;
    RelativeLayout rlPickContacts;
    TextView tvAddress;
    RelativeLayout rlPickAddress;
    TextView tvBuyNum;
    ImageView ivMinus;
    ImageView ivAdd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_mall_order;
    }

    /**
     * Quantity shown in tvBuyNum and sent to createOrder; it starts at 1 and setBuyNum keeps it at
     * 1 or more.
     */
    private int buyNum = 1;
    /**
     * Built on first use by showPayDialog and reused for later submissions.
     */
    private AlertDialog bottomPopMenu;
    MallConfirmOrder mConfirmOrder;
    /**
     * mAddress and mContacts are filled either by the default-values request or by an editor
     * result, and both must be non-null for onClickCommit to submit.
     */
    private Address mAddress;
    private Contacts mContacts;
    /**
     * Set only after createOrder succeeds; pay refuses to proceed while it is null.
     */
    MallOrder mOrder;

    @Override
    protected void initData() {
        // Null when the launcher did not supply the extra; refreshUI then closes the screen.
        mConfirmOrder = (MallConfirmOrder) getIntent().getSerializableExtra("extra_confirm_order");
    }

    @Override
    protected void initView() {
        // Binding must come first because the listeners set below and refreshUI use the bound
        // fields.
        ButterKnife.bind(this);
        setTopBar("确认订单");
        bindClickListener(R.id.tv_address, (View v) -> {
            go2EditAddress(EditAddressActivity.class, "temp", mAddress);
        });
        bindClickListener(R.id.rl_pick_address, (View v) -> {
            go2EditAddress(AddressManagerActivity.class, "pick", null);
        });
        // These two setOnClickListener calls replace the listeners installed by binding, so these
        // views open the contacts editor or picker instead of reaching onClick.
        tvContactsInfo.setOnClickListener((v) -> {
            go2EditContacts(EditContactsActivity.class, "temp", mContacts);
        });
        rlPickContacts.setOnClickListener((View v) -> {
            go2EditContacts(ContactsManagerActivity.class, "pick", null);
        });

        // 获取默认的数据
        HttpApi.getMainApi().getDefaults(map())
                .compose(applySchedulers(new ResponseObserver<DefaultResponse>() {
                    @Override
                    public void onSuccess(DefaultResponse data) {
                        // The response can arrive after the screen is gone; returning here avoids
                        // touching released views.
                        if (isDestroyed()) return;
                        if (data.isSuccess()) {
                            JSONObject defaults = data.data;
                            try {
                                // Defaults fill the contact and address only while they are still
                                // null, so a choice the user made before the response arrived is
                                // kept.
                                if (mContacts == null) {
                                    Contacts contacts = new Contacts();
                                    contacts.setPhone(defaults.getString("phone"));
                                    contacts.setRealName(defaults.getString("realName"));
                                    mContacts = contacts;
                                    tvContactsInfo.setText(String.format("%s  %s", contacts.getRealName(), contacts.getPhone()));
                                }
                                // Without an address key, mAddress stays null and submission is
                                // blocked until the user picks one.
                                if (defaults.containsKey("address")) {
                                    if (mAddress == null) {
                                        mAddress = new Address();
                                        mAddress.setFull(defaults.getString("address"));
                                        tvAddress.setText(mAddress.getFullAddress());
                                    }
                                }
                            } catch (Exception e) {
                                // Any error while reading the defaults, including a null data
                                // object, is printed and leaves the later defaults unset; a
                                // contact filled before the error stays.
                                e.printStackTrace();
                            }
                        }
                    }

                    // A failed request changes nothing; the user must then pick the contact and
                    // address manually.
                    @Override
                    public void onFailure(Throwable e) {
                    }
                }));

        // Runs right after the request is issued, without waiting for it, so the product section
        // fills immediately.
        refreshUI();
    }

    private void refreshUI() {
        // With no order there is nothing to show; returning after finish skips the dereferences
        // below.
        if (mConfirmOrder == null) {
            showFailDialog("未找到订单");
            finish();
            return;
        }
        tvProName.setText(mConfirmOrder.getDescription());
        into(mConfirmOrder.getMainPicUrl(), ivPro);
        tvName.setText(mConfirmOrder.getNickname());
        String stock = mConfirmOrder.getStock();
        // tvStock is made visible only for a non-empty stock string; otherwise it keeps its layout
        // visibility.
        if (notEmpty(stock)) {
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存：" + stock);
        }
        refreshPrice();
    }

    private void refreshPrice() {
        if (mConfirmOrder != null) {
            tvPrice.setText(DecimalUtil.format(mConfirmOrder.getPrice()));
            // The order total is the trimmed unit price times buyNum; for example, a unit price
            // trimming to 12.5 with buyNum 3 gives 37.5 before formatting.
            tvOrderPrice.setText(DecimalUtil.format(DecimalUtil.trim(mConfirmOrder.getPrice()) * buyNum));
        }
    }

    /**
     * Dispatch target for the binder's listeners; ids not listed, such as the coupon row, fall
     * into default and do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                setBuyNum(buyNum + 1);
                break;
            case R.id.iv_minus:
                setBuyNum(buyNum - 1);
                break;
            case R.id.rl_remark: {
                Intent intent = new Intent(this, EditRemarkActivity.class);
                intent.putExtra("extra_value", tvRemark.getText().toString());
                intent.putExtra("extra_count", "50");
                // The remark editor's reply comes back under the EDIT request code and is handled
                // by the last branch of onActivityResult.
                startActivityForResult(intent, Constants.REQUEST_CODE.EDIT);
            }
            break;
            case R.id.tv_pay: {
                onClickCommit();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rejects values below 1 with a toast and leaves state unchanged, so pressing minus at 1 keeps
     * 1; otherwise it updates the count label and the total.
     */
    private void setBuyNum(int num) {
        if (num < 1) {
            toast("购买数量不能小于1");
            return;
        }
        this.buyNum = num;
        tvBuyNum.setText(buyNum + "");
        refreshPrice();
    }

    /**
     * Reads the remark, then checks address and then contact, stopping at the first missing one;
     * the loading dialog appears only after both checks pass and is dismissed in the callback
     * whatever the outcome.
     */
    private void onClickCommit() {
        String remark = tvRemark.getText().toString();
        Address address = mAddress;
        if (isEmpty(address)) {
            toast("收获地址不能为空");
            return;
        }
        Contacts contacts = mContacts;
        if (isEmpty(contacts)) {
            toast("收获联系人信息不能为空");
            return;
        }
        showLoadingDialog("正在生成订单...");
        // The current buyNum is sent, so quantity changes after this call do not affect the
        // created order.
        MallApiHelper.createOrder(mConfirmOrder.getProductId(), "", remark, contacts.getRealName(), address.getFullAddress(),
                contacts.getPhone(), buyNum, (success, response, message) -> {
                    dismissLoadingDialog();
                    if (success) {
                        // Keeping the created order lets pay use its id; a second submission
                        // replaces it with the new response.
                        mOrder = response.data;
                        showPayDialog();
                    } else {
                        showFailDialog(message);
                    }
                });
    }

    private void showPayDialog() {
        // Built once, so later calls reuse the same menu and its two handlers, which pass payment
        // type 1 for the first entry and 2 for the second.
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(this, "支付宝支付", (v) -> {
                pay(1);
            }, "余额支付", (v) -> {
                pay(2);
            });
        }
        bottomPopMenu.show();
    }

    private void pay(int payType) {
        MallOrder order = mOrder;
        if (order == null) {
            showFailDialog("订单未生成");
            return;
        }
        // The order id, the action "pay" and the chosen type go to MallOrderActivity as extras.
        goToActivity(MallOrderActivity.class, map("extra_order_no", order.orderId)
                .add("extra_action", "pay").add("extra_pay_type", payType));
        // Asks ActivityManager to finish any open instances of these three activity classes, after
        // which this screen finishes itself.
        ActivityManager.get().finishByClass(SearchProductActivity.class, MallMainActivity.class,
                MallProductDetailActivity.class);
        finish();
    }

    /**
     * "temp" opens the editor with the current address and "pick" opens the manager without one;
     * both use PICK_ADDRESS_FOR_FETCH, so their results are handled alike.
     */
    private void go2EditAddress(Class<?> cls, String type, Address address) {
        Intent intent = new Intent(this, cls);
        if (address != null)
            intent.putExtra("extra_address", address);
        intent.putExtra("extra_type", type);
        startActivityForResult(intent, Constants.REQUEST_CODE.PICK_ADDRESS_FOR_FETCH);
    }

    /**
     * Mirrors go2EditAddress for contacts, with both modes sharing PICK_CONTACTS_FOR_DELIVERY.
     */
    private void go2EditContacts(Class<?> cls, String type, Contacts contacts) {
        Intent intent = new Intent(this, cls);
        if (contacts != null)
            intent.putExtra("extra_contacts", contacts);
        intent.putExtra("extra_type", type);
        startActivityForResult(intent, Constants.REQUEST_CODE.PICK_CONTACTS_FOR_DELIVERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reply without an intent carries nothing to apply, so the current values are kept.
        if (data == null) {
            return;
        }
        // The address and contact branches do not check resultCode and apply any non-null object
        // found in the reply.
        if (requestCode == Constants.REQUEST_CODE.PICK_ADDRESS_FOR_FETCH) {
            Address address = (Address) data.getSerializableExtra("extra_address");
            if (address != null) {
                mAddress = address;
                tvAddress.setText(address.getFullAddress());
            }
        } else if (requestCode == Constants.REQUEST_CODE.PICK_CONTACTS_FOR_DELIVERY) {
            Contacts contacts = (Contacts) data.getSerializableExtra("extra_contacts");
            if (contacts != null) {
                mContacts = contacts;
                tvContactsInfo.setText(String.format("%s  %s", contacts.getRealName(), contacts.getPhone()));
            }
        } else if (resultCode == Constants.RESULT_CODE.OK) {
            String value = data.getStringExtra("extra_value");
            tvRemark.setText(value);
        }
    }
}
