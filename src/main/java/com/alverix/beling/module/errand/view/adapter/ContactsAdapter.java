/*
 * Shows each Contacts entry as a row with its phone and real name in display-only text fields,
 * plus a default checkbox. Taps on the row, the default toggle, delete and edit go to the OpAction
 * given at construction. Nothing here changes a Contacts object; saving and refreshing are left to
 * the callback.
 */
package com.alverix.beling.module.errand.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.module.common.bean.Contacts;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class ContactsAdapter extends SimpleRecycleViewAdapter<Contacts> {


    private Contacts mCurOpItem;
    /**
     * Must be non-null, since the item listener and all three button listeners call it without a
     * check.
     */
    private OpAction mOpAction;

    public ContactsAdapter(Context context, List<Contacts> list, OpAction opAction) {
        super(context, list, R.layout.item_contacts);
        this.mOpAction = opAction;
        setOnItemClickListener((contacts, i) -> {
            mOpAction.onClickItemView(contacts);
        });
    }


    @Override
    protected void setup(SimpleRecyclerHolder holder, final int position, final Contacts data) {

        TextView etPhone = holder.findView(R.id.item_et_phone);
        TextView etName = holder.findView(R.id.item_et_name);
        View llDef = holder.findView(R.id.item_ll_def);
        View llEdit = holder.findView(R.id.item_ll_edit);
        View llDel = holder.findView(R.id.item_ll_del);
        CheckBox cbDefault = holder.findView(R.id.item_cb_default);
        // The default flag is an int, and only 1 shows as checked; 0 or any other value leaves the
        // box clear.
        cbDefault.setChecked(data.getIsDefault() == 1);

        etName.setFocusable(false);
        // Turning off focus here, and clearing the key listener and movement method below, lets
        // the fields show text but never take input.
        etPhone.setFocusable(false);

        etName.setMovementMethod(null);
        etName.setKeyListener(null);
        etPhone.setMovementMethod(null);
        etPhone.setKeyListener(null);

        etPhone.setText(data.getPhone());
        etName.setText(data.getRealName());
        // Toggles the box first and passes on the new state; for example, checked becomes false.
        // The data is left untouched, so a rebind resets the box from getIsDefault.
        llDef.setOnClickListener((v) -> {
            cbDefault.setChecked(!cbDefault.isChecked());
            mOpAction.onClickDef(data, cbDefault.isChecked());
        });
        llDel.setOnClickListener((v) -> mOpAction.onClickDelete(data));
        llEdit.setOnClickListener((v) -> mOpAction.onClickEdit(data));
    }


    public interface OpAction {
        void onClickItemView(Contacts data);

        void onClickDef(Contacts data, boolean isDef);

        void onClickDelete(Contacts data);

        void onClickEdit(Contacts data);
    }

}
