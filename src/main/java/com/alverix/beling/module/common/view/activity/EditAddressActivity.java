/*
 * Screen for entering or changing one address and handing it back to the caller. initData reads
 * the address and a mode from the Intent, defaulting the mode to "temp". initView picks the title
 * and the visible bottom area from that mode and fills the fields, and the city picker creates or
 * updates the address's region parts. save copies the detail text and default flag into the
 * address. In "create" or "edit" mode it then sends the address to the server and on success
 * returns the server's copy; in any other mode it returns the local address at once.
 */
package com.alverix.beling.module.common.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.AddAddressResponse;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.utils.CityPicker;

import io.reactivex.ObservableTransformer;

public class EditAddressActivity extends FullScreenActivity {
    private TextView tvDistrict, tvDetailAddress;
    private View ll_def_address, rl_district;
    private CheckBox cbDefAddress;
    /**
     * Mode string: "create" and "edit" save through the server, every other value returns the
     * address without a request, and only "temp" hides item_rl_bottom.
     */
    private String mType;
    /**
     * Address being edited; null until the Intent supplies one or the city picker creates one, and
     * save refuses to proceed while it is null.
     */
    private Address mAddress;

    @Override
    protected void initData() {
        Intent data = getIntent();
        if (data != null && data.hasExtra("extra_address")) {
            mAddress = (Address) data.getSerializableExtra("extra_address");
        }
        mType = getStringExtra("extra_type");
        // An empty mode falls back to "temp", so the equals calls in initView and save compare
        // against a real value.
        if (isEmpty(mType)) {
            mType = "temp";
        }
    }

    @Override
    protected void initView() {
        final String title = mType.equals("create") ? "新增地址" : (mType.equals("edit") ? "修改地址" : "地址");
        setTopBar(title);
        setTopBarRightText("保存", view -> save());
        tvDistrict = findViewById(R.id.item_tv_district);
        tvDetailAddress = findViewById(R.id.item_et_detail_address);
        ll_def_address = findViewById(R.id.item_ll_def);
        rl_district = findViewById(R.id.item_rl_district);
        cbDefAddress = findViewById(R.id.item_cb_default);
        // temp mode hides item_rl_bottom, and all other modes hide item_ll_action instead, so only
        // one of the two areas shows.
        if (mType.equals("temp")) {
            findViewById(R.id.item_rl_bottom).setVisibility(View.GONE);
        } else {
            findViewById(R.id.item_ll_action).setVisibility(View.GONE);
        }
        // Fields are prefilled only for an address that has an id; an address passed without an id
        // is still kept in mAddress, but the screen starts blank.
        if (mAddress != null && notEmpty(mAddress.getId())) {
            tvDistrict.setText(mAddress.getShortAddress());
            tvDetailAddress.setText(mAddress.getDetail());
            cbDefAddress.setChecked(mAddress.isDefault());
        }
        bindListener();
    }

    private void bindListener() {
        // The picker result either starts a new Address with an empty detail or overwrites the
        // three region parts of the existing one, keeping its id and detail; the label then shows
        // the short form.
        rl_district.setOnClickListener(v -> CityPicker.show(this, (province, city, district) -> {
            if (mAddress == null) {
                mAddress = new Address(province, city, district, "");
            } else {
                mAddress.setProvince(province);
                mAddress.setDistrict(district);
                mAddress.setCity(city);
            }
            tvDistrict.setText(mAddress.getShortAddress());
        }, false));
        ll_def_address.setOnClickListener(v -> cbDefAddress.setChecked(!cbDefAddress.isChecked()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    /**
     * The detail text and checkbox are read only at save time, so these edits reach the address
     * just before it is sent or returned.
     */
    private void save() {
        final Address address = mAddress;
        // Without a picked or passed address there is nothing to save, so a failure dialog is
        // shown and the screen stays open.
        if (address == null) {
            showFailDialog("请输入地址");
        } else {
            address.setDetail(tvDetailAddress.getText().toString());
            address.setIsDefault(cbDefAddress.isChecked() ? 1 : 0);
            // The request carries province, city, district, the default flag (checked gives 1,
            // unchecked 0), the detail and the address's current id.
            final ParamsMap paramsMap = map("city", address.getCity())
                    .add("province", address.getProvince())
                    .add("district", address.getDistrict())
                    .add("isDefault", address.getIsDefault())
                    .add("detail", address.getDetail())
                    .add("id", address.getId());
            showLoadingDialog();
            // The loading dialog is closed first on both paths. A successful add response with
            // data replaces mAddress, so the caller receives the server's version; other
            // successful responses return the locally edited address.
            final ResponseObserver<ApiResponse> observer = new ResponseObserver<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse data) {
                    dismissLoadingDialog();
                    if (data.isSuccess()) {
                        if (data instanceof AddAddressResponse) {
                            AddAddressResponse response = (AddAddressResponse) data;
                            if (response.data != null) {
                                mAddress = response.data;
                            }
                        }
                        setResultAndFinish();
                    } else {
                        showFailDialog(data);
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    dismissLoadingDialog();
                    showFailDialog(t);
                }
            };
            // The observer goes to applySchedulers, and the resulting transformer is applied to
            // whichever request the mode selects.
            final ObservableTransformer transformer = applySchedulers(observer);
            boolean createOperation = mType.equals("create");
            boolean editOperation = mType.equals("edit");
            if (createOperation || editOperation) {
                if (editOperation) {
                    HttpApi.getMainApi().editAddress(paramsMap).compose(transformer);
                } else {
                    HttpApi.getMainApi().addAddress(paramsMap).compose(transformer);
                }
            } else {
                // Modes other than create and edit skip the network and return the local address
                // directly.
                setResultAndFinish();
            }
        }
    }

    /**
     * Returns mAddress under extra_address with RESULT_CODE.OK and closes; with no address the
     * Intent carries no extra.
     */
    private void setResultAndFinish() {
        Intent intent = new Intent();
        if (mAddress != null) {
            intent.putExtra("extra_address", mAddress);
        }
        setResult(Constants.RESULT_CODE.OK, intent);
        finish();
    }
}
