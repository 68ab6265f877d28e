/*
 * Shows each Address as a list row with its short address, its detail text in a read-only field
 * and a default checkbox. Every tap goes to the OpAction given to the constructor: the whole row,
 * the default toggle, delete and edit. The adapter never changes an Address itself.
 */
package com.alverix.beling.module.errand.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class AddressAdapter extends SimpleRecycleViewAdapter<Address> {


    private Address mCurOpItem;
    /**
     * Must be non-null, because the item listener and all three button listeners call it without a
     * check.
     */
    private OpAction mOpAction;

    public AddressAdapter(Context context, List<Address> list, OpAction opAction) {
        super(context, list, R.layout.item_address);
        this.mOpAction = opAction;
        setOnItemClickListener((address, i) -> {
            mOpAction.onClickItemView(address);
        });
    }


    @Override
    protected void setup(SimpleRecyclerHolder holder, final int position, final Address data) {
        TextView tvDistrict = holder.findView(R.id.item_tv_district);
        EditText etDetailAddress = holder.findView(R.id.item_et_detail_address);
        View llDef = holder.findView(R.id.item_ll_def);
        View rlDistrict = holder.findView(R.id.item_rl_district);
        View llEdit = holder.findView(R.id.item_ll_edit);
        View llDel = holder.findView(R.id.item_ll_del);
        CheckBox cbDefault = holder.findView(R.id.item_cb_default);
        // Set from the data on every bind, so a recycled row never keeps the previous address's
        // check state.
        cbDefault.setChecked(data.isDefault());

        etDetailAddress.setMovementMethod(null);
        // With no key listener and no movement method, the EditText only shows the detail and
        // cannot be typed into.
        etDetailAddress.setKeyListener(null);

        tvDistrict.setText(data.getShortAddress());
        etDetailAddress.setText(data.getDetail());
        // Flips the box before reporting, so the callback gets the new state; for example,
        // unchecked becomes true. The Address stays unchanged, so the next bind restores whatever
        // isDefault returns.
        llDef.setOnClickListener((v) -> {
            cbDefault.setChecked(!cbDefault.isChecked());
            mOpAction.onClickDefAddress(data, cbDefault.isChecked());
        });
        llDel.setOnClickListener((v) -> mOpAction.onClickDelete(data));
        llEdit.setOnClickListener((v) -> mOpAction.onClickEdit(data));
    }


    public interface OpAction {
        void onClickItemView(Address data);

        void onClickDefAddress(Address data, boolean isDef);

        void onClickDelete(Address data);

        void onClickEdit(Address data);
    }

}
