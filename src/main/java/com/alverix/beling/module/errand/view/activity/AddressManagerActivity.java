/*
 * Lists the user's saved addresses and lets them add, edit, delete or mark one as default, with a
 * loading dialog around each server call. reload fetches up to 100 addresses from page 1 and
 * refills mListAddress, the list the adapter was built with, so each change ends in
 * notifyDataSetChanged. When launched with extra_type "pick", tapping an address or making one
 * default returns it to the caller and closes the screen. Adding and editing happen in
 * EditAddressActivity under request codes 0x102 and 0x103.
 */
package com.alverix.beling.module.errand.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.view.activity.EditAddressActivity;
import com.alverix.beling.module.errand.view.adapter.AddressAdapter;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.apihelper.AddressApiHelper;
import com.alverix.beling.net.response.AddressListResponse;
import com.alverix.beling.utils.RecycleViewUtil;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class AddressManagerActivity extends FullScreenActivity {

    private RecyclerView rvAddress;
    private List<Address> mListAddress;
    private AddressAdapter mAdapter;
    private String mType;

    @Override
    protected void initData() {
        mListAddress = new ArrayList<>();
        // The value "pick" turns on pick mode, checked in onClickDefAddress and onClickItemView.
        mType = getStringExtra("extra_type");

    }

    @Override
    protected void initView() {
        setTopBar("我的地址");
        rvAddress = findViewById(R.id.rv_address);

        setupAdapter();
        bindClickListener(R.id.btn_add_address, v -> {
            Intent intent = new Intent(this, EditAddressActivity.class);
            intent.putExtra("extra_type", "create");
            startActivityForResult(intent, 0x102);
        });

        // Initial load; the adapter is already bound to the empty list, so rows appear once the
        // response fills it.
        reload();

    }

    private void setupAdapter() {
        // The adapter is given mListAddress; the callbacks below change that list and then call
        // notifyDataSetChanged to refresh the rows.
        mAdapter = new AddressAdapter(this, mListAddress, new AddressAdapter.OpAction() {
            @Override
            public void onClickDefAddress(Address data, boolean isSelected) {
                showLoadingDialog();
                AddressApiHelper.setDefaultAddress(isSelected, data.getId(), (result, resp, errorMsg) -> {
                    dismissLoadingDialog();
                    if (result) {
                        // Keeps at most one default locally: every entry is cleared first, then
                        // the tapped one is set to 1 if selected, or stays 0 when the default was
                        // turned off.
                        for (Address address : mListAddress) {
                            address.setIsDefault(0);
                        }
                        data.setIsDefault(isSelected ? 1 : 0);
                        mAdapter.notifyDataSetChanged();

                        // In pick mode, making an address default also returns it, reusing
                        // onClickItemView.
                        if (isSelected && mType.equals("pick")) {
                            onClickItemView(data);
                        }
                    } else {
                        showFailDialog(errorMsg);
                    }
                });
            }

            @Override
            public void onClickDelete(Address data) {
                showSureCancelDialog("是否删除地址?", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingDialog();
                        AddressApiHelper.deleteAddress(data.getId(), (result, resp, errorMsg) -> {
                            dismissLoadingDialog();
                            if (result) {
                                // Removes the row at once, then reload re-fetches the list from
                                // the server.
                                mListAddress.remove(data);
                                mAdapter.notifyDataSetChanged();
                                reload();
                            } else {
                                showFailDialog(errorMsg);
                            }
                        });
                    }
                });
            }

            @Override
            public void onClickEdit(Address data) {
                Intent intent = new Intent(AddressManagerActivity.this, EditAddressActivity.class);
                intent.putExtra("extra_address", data);
                intent.putExtra("extra_type", "edit");
                startActivityForResult(intent, 0x103);
            }

            @Override
            public void onClickItemView(Address data) {
                // Outside pick mode a tap on the row does nothing.
                if (mType.equals("pick")) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_address", data);
                    // The result code is RESULT_CANCELED, so the caller has to read extra_address
                    // rather than test for RESULT_OK.
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            }
        });
        rvAddress.setAdapter(mAdapter);
        rvAddress.setLayoutManager(new LinearLayoutManager(this));
        RecycleViewUtil.addDecoration(rvAddress, 0, 0, dp2px(4), 0);
        OverScrollDecoratorHelper.setUpOverScroll(rvAddress, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only Constants.RESULT_CODE.OK triggers a refresh; any other result code leaves the list
        // as it is.
        if (requestCode == 0x102) {               //添加地址返回
            if (resultCode == Constants.RESULT_CODE.OK) {
                reload();
            }
        } else if (requestCode == 0x103) {        //编辑地址返回
            if (resultCode == Constants.RESULT_CODE.OK) {
                // The edited address is merged into the matching local entry first, so the row
                // updates before reload's response arrives.
                if (data.hasExtra("extra_address")) {
                    replaceOld((Address) data.getSerializableExtra("extra_address"));
                }
                reload();
            }
        }

    }

    /**
     * Matches by id and copies the new values into the existing object with trans, so the list
     * keeps the same instance. It stops at the first match and does nothing if data is null or no
     * id matches.
     */
    private void replaceOld(Address data) {
        if (data == null) {
            return;
        }
        for (Address address : mListAddress) {
            if (address.getId().equals(data.getId())) {
                address.trans(data);
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    private void reload() {
        showLoadingDialog();
        // A single request for page 1 with limit 100, so the screen shows at most 100 addresses.
        HttpApi.getMainApi().getAddressList(map("limit", "100").add("page", 1))
                .compose(applySchedulers(new ResponseObserver<AddressListResponse>() {
                    @Override
                    public void onSuccess(AddressListResponse data) {
                        dismissLoadingDialog();
                        if (data.isSuccess()) {
                            // Clear-then-addAll refills the same list instance the adapter was
                            // given instead of assigning a new list.
                            mListAddress.clear();
                            mListAddress.addAll(data.data);
                            mAdapter.notifyDataSetChanged();
                        } else {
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }
}
