/*
 * Shows a mall product passed in the launching intent, then swaps in the server's detail copy. It
 * fills the name, price, description and avatar, the optional stock, phone and address lines, and
 * a row of tappable images added to llImg. ButterKnife binds the views in initView, and the
 * product field is read by the top bar call icon, refreshUI and the click handlers. Tapping buy
 * asks for an order confirmation and opens the confirm screen for a result; the support entry
 * opens a chat and the shop entry opens the seller's shop. The back key goes to the image viewer
 * helper first.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.be.utils.math.DecimalUtil;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.index.view.ChatUIManage;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.net.response.ConsultResponse;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.Arrays;
import java.util.List;

/**
 * 商城商品详情
 */
public class MallProductDetailActivity extends FullScreenActivity {

    RadiusImageView ivHead;
    TextView tvName;
    TextView tvPrice;
    TextView tvContent;
    RecyclerView rvImg;
    NestedScrollView scrollView;
    LinearLayout llShop;
    LinearLayout llSupportStaff;
    SuperButton tvShopping;
    LinearLayout llImg;
    TextView tvStock;
    TextView tvTel;
    TextView tvAddress;

    /**
     * Starts as the intent's copy and is replaced by the server's detail when one arrives, so it
     * stays null only if the intent had no product.
     */
    private Product product;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_product_detail;
    }

    @Override
    protected void initData() {
        // Only reads the intent and builds the image viewer helper, which image taps and back
        // handling use later.
        product = (Product) getIntent().getSerializableExtra("extra_mall_product");
        ivHelper = MyViewUtils.createIvHelper(this);
    }

    @Override
    protected void initView() {
        // Must come before any use of the view fields, which stay null until they are bound.
        ButterKnife.bind(this);

        setTopBar("商品详情");
        setTopBarRightIcon(R.mipmap.ic_call_ricle, view -> {
            // The icon is set before the missing-product check below, so its listener tests for
            // null itself.
            if (product != null) {
                callPhone(product.getPhone());
            }
        });

        // Without a product there is no id to request, so the screen reports the error and closes
        // without sending a request.
        if (product == null) {
            showFailDialog("找不到商品");
            finish();
            return;
        }


        setupAdapter();


        showLoadingDialog();
        MallApiHelper.shopProductDetail(product.getId(), (success, dto, msg) -> {
            // On success with a null data body, the intent's product is kept and still rendered.
            dismissLoadingDialog();
            if (success) {
                Product detail = dto.data;
                if (detail != null) {
                    product = detail;
                }

                refreshUI();
            } else {
                showFailDialog(msg);
            }
        });
    }

    private void setupAdapter() {
    }

    private void refreshUI() {
        if (product == null) {
            return;
        }
        tvContent.setText(product.getDescription());
        tvName.setText(product.getNickname());
        tvPrice.setText(DecimalUtil.format(product.getPrice()));
        into(product.getAvatar(), ivHead);

        // These three lines are only made visible here and never hidden by this code; a value that
        // notEmpty rejects leaves the view unchanged.
        String stock = product.getStock();
        if (notEmpty(stock)) {
            tvStock.setVisibility(View.VISIBLE);
            tvStock.setText("库存：" + stock);
        }

        String phone = product.getPhone();
        if (notEmpty(phone)) {
            tvTel.setVisibility(View.VISIBLE);
            tvTel.setText("电话：" + phone);
        }

        String address = product.getAddress();
        if (notEmpty(address)) {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("地址：" + address);
        }

        llImg.removeAllViews();
        // The image field holds comma-separated addresses; for example, "a.jpg,b.jpg" yields two
        // image views added in that order.
        String[] ssImg = product.getImage().split(",");
        if (ssImg.length > 0) {
            List<String> imgList = Arrays.asList(ssImg); //原图
            List<Uri> imgListUri = CommonUtil.getImageUriList(imgList); //原图uri
            SparseArray<ImageView> imageViews = new SparseArray<>(); //原图视图
            // Keys in imageViews follow the positions in imgListUri, so each tapped view lines up
            // with its uri.
            int indexOrigin = 0;
            for (String imgOrigin : imgList) {
                RadiusImageView iv = new RadiusImageView(this);
                iv.setCornerRadius(4);
                into(imgOrigin, iv);
                llImg.addView(iv);

                MyViewUtils.setMargins(iv, 0, dp2px(4.0F), 0, 0);
                imageViews.put(indexOrigin, iv);
                indexOrigin++;

                // Each listener captures its own iv, along with the shared map and uri list.
                iv.setOnClickListener(v -> {
                    ivHelper.show(iv, imageViews, imgListUri);
                });
            }
        }
    }

    /**
     * Reached through the listeners the view binder sets on tv_shopping, ll_support_staff and
     * ll_shop.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_shopping:
                    showLoadingDialog();
                    MallApiHelper.confirmOrder("", product.getId(), (success, confirmOrderResponse, msg) -> {
                        dismissLoadingDialog();
                        if (success) {
                            Intent intent = new Intent(this, ConfirmMallOrderActivity.class);
                            intent.putExtra("extra_confirm_order", confirmOrderResponse.data);
                            // onActivityResult matches request code 0 to close this screen once
                            // the order is confirmed.
                            startActivityForResult(intent, 0);
                        } else {
                            showFailDialog(msg);
                        }
                    });
                break;
            case R.id.ll_support_staff:
                if (product != null) {
                    showLoadingDialog();
                    HttpApi.getIMApi().consult(map("productId", product.getId())).compose(applySchedulers(new ResponseObserver<ConsultResponse>() {
                        @Override
                        public void onSuccess(ConsultResponse data) {
                            dismissLoadingDialog();
                           // A call that reaches onSuccess can still carry a failed result, so
                           // isSuccess decides between opening the temporary group chat and
                           // showing the server's message.
                           if (data.isSuccess()){
                               ChatUIManage.startTempGroupChatActivity(
                                       MallProductDetailActivity.this, data.data);
                           }else {
                               showFailDialog(data);
                           }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            dismissLoadingDialog();
                            showFailDialog(e);
                        }
                    }));
                }
                break;
            case R.id.ll_shop:
                if (product != null) {
                    goToActivity(SellerShopActivity.class, map("extra_mer_id", product.getMerId()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A confirmed order closes the detail screen; any other code or result leaves it open.
        if (requestCode == 0 && resultCode == Constants.RESULT_CODE.OK) {
            finish();
        }
    }

    private ImageWatcherHelper ivHelper;

    @Override
    public void onBackPressed() {
        // When the helper reports that it handled the press, the activity stays open.
        if (ivHelper != null && ivHelper.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
