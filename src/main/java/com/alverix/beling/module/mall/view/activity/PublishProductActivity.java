/*
 * Screen that creates a new sale listing or edits an existing one. The user fills in price, stock,
 * phone, description, category, address and picture grids, and the listing is then sent to the
 * server. When the intent carries a Product, initData downloads its comma-separated images into
 * the detail grid and the upload queue. initView then reads the mode and the product fields that
 * initData has set, so initData has to run first. Detail pictures are mirrored into
 * UploadImgHelper as they are added or removed. On publish, the code waits for the uploads, maps
 * each picture to its URL, joins the URLs and calls the edit or publish API. Addresses come back
 * from the address screens through onActivityResult.
 */
package com.alverix.beling.module.mall.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.be.utils.math.DecimalUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.App;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.Cate;
import com.alverix.beling.module.common.view.activity.EditAddressActivity;
import com.alverix.beling.module.errand.view.activity.AddressManagerActivity;
import com.alverix.beling.module.errand.view.activity.ResultActivity;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.net.apihelper.MallApiHelper;
import com.alverix.beling.utils.CommonDataUtil;
import com.alverix.beling.utils.DataPicker;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.alverix.common.base.view.topactionbar.TopActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 发布售卖商品
 */

public class PublishProductActivity extends FullScreenActivity {
    /**
     * The non-private view fields are assigned directly by the generated binder during
     * ButterKnife.bind, so they have to keep these names and must not be made private.
     */
    EditText etProductName;

    EditText etProductPrice;
    EditText etProductStock;
    TextView tvCate;

    EditText etTel;

    TextView tvContentLimit;
    EditText etProductDescription;

    /**
     * These three fields are filled again with findViewById and point at the same views as
     * tvPicLimit, rvPicBanner and rvPicDetail. setupAdapter uses these copies.
     */
    private TextView tvBannerPicLimit;
    private RecyclerView rvBannerPic;
    private RecyclerView rvDetailPic;


    EditText etAddress;
    RelativeLayout rlPickAddress;

    TopActionBar topBar;

    TextView tvPicLimit;

    RecyclerView rvPicBanner;
    TextView tvDetailPicLimit;
    RecyclerView rvPicDetail;

    LinearLayout llAddress;

    LinearLayout ll_cate;

    /**
     * The banner adapter accepts up to 6 pictures but is not linked to the upload helper. Only the
     * detail pictures are uploaded and included in the request.
     */
    private PickPictureAdapter mAdapterBannerPic;
    private PickPictureAdapter mAdapterDetailPic;

    /**
     * Holds the queue of detail pictures to upload. Its finalAction later supplies the map from
     * local path to uploaded URL that onClickPublish reads.
     */
    private UploadImgHelper mUploadImgHelper;
    /**
     * Set to true only when a Product arrived in the intent. It picks the screen title and chooses
     * editProduct over publishProduct.
     */
    private boolean mEditMode;

    private Product mEditProduct;
    /**
     * Holds the last address returned by an address screen. It is passed back to
     * EditAddressActivity so the user edits that address.
     */
    private Address mAddress;
    private Cate mCate;
    private List<Cate> mListCate;

    /**
     * Holds the category id that is sent on publish. It comes from the edited product or from the
     * picker, and it takes precedence over mCate.
     */
    private String mCateId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_flea_product;
    }

    @Override
    protected void initData() {
        mUploadImgHelper = new UploadImgHelper(new UploadImgHelper.UploadListener() {
            @Override
            public void onFail(LocalMedia localMedia, final String msg) {
                showFailDialog("上传图片失败，请重新上传，\r\n失败原因：" + msg);
                // A picture whose upload failed is taken out of the detail grid, so publishing
                // does not stop later on its missing URL.
                mAdapterDetailPic.remove(localMedia);
            }

            @Override
            public void onSuc(LocalMedia localMedia, String imgPath, String imgUrl) {

            }
        });
        mEditProduct = (Product) getIntent().getSerializableExtra("extra_mall_product");
        // When no product is in the intent, this is a new listing and both grids start empty.
        if (mEditProduct != null) {
            mEditMode = true;
            String imgStr = mEditProduct.getImage();
            // The stored image string is split on commas, which is the same format that publish
            // produces when it joins the URLs.
            String[] imgArr = imgStr.split(",");
            final int count = imgArr.length;
            // Slots are indexed by the URL's position. A null slot means that download has not
            // finished yet or has failed.
            final LocalMedia[] downloaded = new LocalMedia[count];
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    String url = imgArr[i];
                    final int index = i;
                    Glide.with(this)
                            .load(url)
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(File f, Transition<? super File> transition) {
                                    // Wraps the downloaded cache file's path so the grid and the
                                    // upload helper handle it like a picture picked on the device.
                                    LocalMedia localMedia = new LocalMedia(f.getPath(), 0L, false, 0, 0, 1);
                                    // Put after the pictures listed before it that are already in
                                    // the grid, so the saved order holds whichever download ends
                                    // first.
                                    downloaded[index] = localMedia;
                                    List<LocalMedia> data = mAdapterDetailPic.getData();
                                    int at = 0;
                                    // Example with URLs A, B, C. If C finishes first, no earlier
                                    // slot is filled, so at is 0 and the list is [C]. A then gets
                                    // at 0, giving [A, C]. B sees A, so at is 1, giving [A, B, C].
                                    for (int j = 0; j < index; j++) if (data.contains(downloaded[j])) at++;
                                    data.add(at, localMedia);
                                    // The downloaded picture has to be in the upload queue too,
                                    // because onClickPublish needs a URL for every picture in the
                                    // grid.
                                    mUploadImgHelper.addUploadItem(localMedia);
                                    // doneNum counts every finished download, failed or not, so the
                                    // grid refreshes exactly once after the last one. With 3 URLs
                                    // and one failure, the refresh comes on the third callback.
                                    doneNum++;
                                    if (doneNum == count) {
                                        mAdapterDetailPic.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    // A failed URL leaves its slot null. It is counted toward
                                    // doneNum and dropped from the listing.
                                    super.onLoadFailed(errorDrawable);
                                    doneNum++;
                                    if (doneNum == count) {
                                        mAdapterDetailPic.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * doneNum is shared by all download callbacks of one initData run and is never reset.
     */
    int doneNum = 0;

    @Override
    protected void initView() {
        // The title depends on mEditMode, which is set in initData.
        setTopBar(mEditMode ? "编辑商品" : "发布商品");
        ButterKnife.bind(this);
        tvBannerPicLimit = findViewById(R.id.tv_pic_limit);
        tvDetailPicLimit = findViewById(R.id.tv_detail_pic_limit);
        rvBannerPic = findViewById(R.id.rv_pic_banner);
        rvDetailPic = findViewById(R.id.rv_pic_detail);


        // Each click opens its own flow. Publish uploads pictures and sends the listing, the
        // category row opens the picker, and the address rows open the address screens.
        bindClickListener(R.id.bt_publish, view -> onClickPublish());
        bindClickListener(R.id.ll_cate, view -> onClickSelectCate());
        // Opens EditAddressActivity with type "temp" and the current address. The pick row instead
        // opens the address list with type "pick" and no address. Both use one request code, so
        // their results are handled the same way.
        bindClickListener(R.id.ll_address, view ->
                go2EditAddress(EditAddressActivity.class, "temp", mAddress)
        );

        MyViewUtils.setEditNotClickable(etAddress);
        bindClickListener(R.id.rl_pick_address, view ->
                go2EditAddress(AddressManagerActivity.class, "pick", null)
        );
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) findViewById(R.id.scroll_view));

        setupAdapter();

        // Shows the description's length in tvContentLimit.
        MyViewUtils.bindEditTextCounter(etProductDescription, tvContentLimit);

        if (mEditProduct != null) {
            etProductPrice.setText(DecimalUtil.format(mEditProduct.getPrice()));
            etProductDescription.setText(mEditProduct.getDescription());
            etTel.setText(mEditProduct.getPhone());
            String stock = mEditProduct.getStock();
            // Stock is filled only when it is non-empty, so an empty value leaves the field
            // untouched.
            if (notEmpty(stock)) {
                etProductStock.setText(stock);
            }
            etAddress.setText(mEditProduct.getAddress());
            String cateId = mEditProduct.getCateId();
            if (notEmpty(cateId)) {
                // mCateId is stored before the async lookup, so the category still reaches publish
                // even if the list fails to load or contains no matching id.
                mCateId = cateId;
                CommonDataUtil.get().getCateList((success, cates, msg) -> {
                    // The callback can arrive after the screen has closed. Its views must not be
                    // touched then.
                    if (isDestroyed()) return;
                    if (success) {
                        mListCate = cates;
                        for (Cate cate : mListCate) {
                            // If no category matches, mCate stays null and tvCate keeps its layout
                            // text.
                            if (cate.getId().equals(cateId)) {
                                mCate = cate;
                                tvCate.setText(mCate.getClassName());
                                break;
                            }
                        }
                    } else {
                        showFailDialog(msg);
                    }
                });
            }
            etProductPrice.setText(DecimalUtil.format(mEditProduct.getPrice()));
        }
    }

    private void onClickSelectCate() {
        // The list is cached after the first successful fetch. A failure leaves it null, so the
        // next click fetches it again.
        if (mListCate == null) {
            CommonDataUtil.get().getCateList((success, cates, msg) -> {
                if (success) {
                    mListCate = cates;
                    pickCate();
                } else {
                    showFailDialog(msg);
                }
            });
        } else {
            pickCate();
        }
    }

    private void pickCate() {
        DataPicker.showCateList(this, mListCate, item -> {
            // A choice here overwrites both mCate and mCateId, replacing any id that came from the
            // edited product.
            mCate = item;
            mCateId = mCate.getId();
            tvCate.setText(mCate.getClassName());
        });
    }

    private void setupAdapter() {
        // One decoration is shared by both grids. It matches their 6 columns and converts an 8 dp
        // gap to pixels for this screen.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(6,
                ScreenUtils.dip2px(PublishProductActivity.this, 8.0F), false);

        //顶部图片
        mAdapterBannerPic = new PickPictureAdapter(this);
        mAdapterBannerPic.setSelectMax(6);
        mAdapterBannerPic.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // The label refreshes only on onChanged, meaning after notifyDataSetChanged. With
                // 3 pictures it reads "（3/6）".
                tvBannerPicLimit.setText(String.format("（%s/6）", mAdapterBannerPic.getData().size()));
            }
        });
        rvBannerPic.setLayoutManager(new FullyGridLayoutManager(this,
                6, GridLayoutManager.VERTICAL, false));
        rvBannerPic.addItemDecoration(itemDecoration);
        rvBannerPic.setAdapter(mAdapterBannerPic);

        //详情图片
        mAdapterDetailPic = new PickPictureAdapter(this);
        mAdapterDetailPic.setSelectMax(10);
        mAdapterDetailPic.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                tvDetailPicLimit.setText(String.format("（%s/10）", mAdapterDetailPic.getData().size()));
            }
        });
        // The add and delete hooks keep the upload queue equal to the detail grid, so finalAction
        // covers exactly the pictures on screen.
        mAdapterDetailPic.setOnAddedAction((item -> mUploadImgHelper.addUploadItem(item)));
        mAdapterDetailPic.setOnDeletedAction((item -> mUploadImgHelper.remove(item)));
        rvDetailPic.setLayoutManager(new FullyGridLayoutManager(this,
                6, GridLayoutManager.VERTICAL, false));
        rvDetailPic.addItemDecoration(itemDecoration);
        rvDetailPic.setAdapter(mAdapterDetailPic);
    }

    private void onClickPublish() {
        // Only the detail pictures are published.
        List<LocalMedia> mediaList = mAdapterDetailPic.getData();

        if (mediaList != null && mediaList.size() > 0) {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper.finalAction((suc, path_url, error) -> {
                dismissLoadingDialog();
                String msg = error;
                if (suc) {
                    List<String> picUrls = new ArrayList<>();
                    for (LocalMedia localMedia : mediaList) {
                        // The lookup key is the picture's real path from FileUtils, which has to
                        // match the key under which the helper stored that picture's URL.
                        String url = path_url.get(FileUtils.getRealPathForLocalMedia(App.getAppContext(), localMedia));
                        // If any picture lacks a URL, the whole publish stops with a retry
                        // message. A partial picture list is never sent.
                        if (!isEmpty(url)) {
                            picUrls.add(url);
                        } else {
                            msg = "图片上传失败，请重试";
                            suc = false;
                            break;
                        }
                    }
                    if (suc) publish(picUrls);
                }
                if (!suc) {
                    showFailDialog(msg);
                }
            });
        } else {
            // With no pictures, publish receives null and sends an empty picture string.
            publish(null);
        }

    }

    private void publish(final List<String> picUrls) {
        // 配送地址
        String address = etAddress.getText().toString();
        // The address is the only field checked before sending. The other fields are sent as
        // typed.
        if (isEmpty(address)) {
            toast("请填写发货地址");
            return;
        }
        String picStr = "";
        if (picUrls != null) {
            for (String item : picUrls) {
                // Example: [u1, u2] builds "u1,u2," and the last comma is trimmed to give "u1,u2",
                // the format that initData splits.
                picStr += (item + ",");
            }
            if (picStr.length() > 0) {
                picStr = picStr.substring(0, picStr.length() - 1);
            }
        }

        // 商品描述
        String description = etProductDescription.getText().toString();
        // 价格
        String price = etProductPrice.getText().toString();
        // 联系方式
        String tel = etTel.getText().toString();
        // 库存
        int stock = DecimalUtil.parseInt(etProductStock.getText().toString());
        String cateId = mCateId;
        // The id falls back from mCateId to mCate's id and then to an empty string, so cateId is
        // never null when it is sent.
        if (isEmpty(cateId)) {
            if (mCate != null) {
                cateId = mCate.getId();
            } else {
                cateId = "";
            }
        }

        showLoadingDialog("正在发布闲置商品...");
        if (mEditMode) {
            MallApiHelper.editProduct(mEditProduct.getId(), description, price, tel, cateId, address, picStr, stock,
                    (suc, bean, error) -> {
                        dismissLoadingDialog();
                        if (suc) {
                            showSucDialog(bean.getMsg());
                            // The caller gets RESULT_CODE.EDITED so it can refresh the edited
                            // product.
                            setResult(Constants.RESULT_CODE.EDITED);
                            finish();
                        } else {
                            showFailDialog(error);
                        }
                    });
        } else {
            MallApiHelper.publishProduct(description, price, tel, cateId, address, picStr, stock,
                    (suc, bean, error) -> {
                        dismissLoadingDialog();
                        if (suc) {
                            showSucDialog(bean.getMsg());
                            // After a new listing succeeds, ResultActivity is opened with the
                            // title, text, button label and order type for the result screen.
                            goToActivity(ResultActivity.class, map("title", "发布成功")
                                    .add("content", "您的信息已经发布成功可在跳蚤市场查看!!")
                                    .add("btn_text", "返回首页")
                                    .add("extra_type", "sale_mall_order"));
                            finish();
                        } else {
                            showFailDialog(error);
                        }
                    });
        }
    }

    private void go2EditAddress(Class<?> clazz, String type, Address address) {
        Intent intent = new Intent(this, clazz);
        if (address != null) {
            intent.putExtra("extra_address", address);
        }
        intent.putExtra("extra_type", type);
        // Every address screen is started with PICK_ADDRESS_FOR_FETCH, which is the only request
        // code that onActivityResult handles.
        startActivityForResult(intent, Constants.REQUEST_CODE.PICK_ADDRESS_FOR_FETCH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without an intent are ignored. resultCode is not checked, so any returned intent
        // that carries an address is applied.
        if (data == null) {
            return;
        }
        if (requestCode == Constants.REQUEST_CODE.PICK_ADDRESS_FOR_FETCH) {
            Address address = (Address) data.getSerializableExtra("extra_address");
            if (address != null) {
                mAddress = address;
                etAddress.setText(address.getFullAddress());
            }
        }
    }
}
