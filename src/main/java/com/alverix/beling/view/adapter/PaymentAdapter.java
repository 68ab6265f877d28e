/*
 * Shows payment options as single-choice rows and tracks the chosen one. The choice lives in
 * mCurPayment: the first entry is preselected, a tap replaces it and redraws all rows, and setup
 * marks the row whose item is that same object. getPayment returns the choice, which stays null
 * for an empty list.
 */
package com.alverix.beling.view.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alverix.beling.R;
import com.alverix.beling.common.model.Payment;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class PaymentAdapter extends SimpleRecycleViewAdapter<Payment> {
    /**
     * Compared by reference in setup, so only the exact Payment instance from the list is marked.
     */
    private Payment mCurPayment;

    public PaymentAdapter(Context context, List<Payment> data) {
        super(context, data, R.layout.item_payment);
        if (data.size() > 0) {
            mCurPayment = data.get(0);
        }
        setOnItemClickListener((payment, position) -> {
            mCurPayment = payment;
            // A full redraw is needed so the previously marked row is unmarked as well as the new
            // one marked.
            notifyDataSetChanged();
        });
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, Payment data) {
        TextView tv_payment_name = holder.findView(R.id.item_tv_payment_name);
        ImageView iv_icon = holder.findView(R.id.item_iv_icon);
        CheckBox item_check = holder.findView(R.id.item_check);
        tv_payment_name.setText(data.name);
        iv_icon.setImageResource(data.icon_res_id);
        item_check.setSelected(mCurPayment == data);
    }

    public Payment getPayment() {
        return mCurPayment;
    }
}
