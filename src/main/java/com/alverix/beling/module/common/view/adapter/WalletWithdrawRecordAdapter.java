/*
 * Binds each WalletChangeRecord to a withdrawal row in item_wallet_withdraw_record; the field
 * binding matches WalletIncomeRecordAdapter, and only the row layout resource differs.
 */
package com.alverix.beling.module.common.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.be.utils.math.DecimalUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.common.bean.WalletChangeRecord;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;

import java.util.List;

public class WalletWithdrawRecordAdapter extends SimpleRecycleViewAdapter<WalletChangeRecord> {

    public WalletWithdrawRecordAdapter(Context context, List<WalletChangeRecord> data) {
        super(context, data, R.layout.item_wallet_withdraw_record);
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, WalletChangeRecord data) {
        TextView tvTime = holder.findView(R.id.item_tv_time);
        TextView tvTitle = holder.findView(R.id.item_tv_title);
        TextView tvAmount = holder.findView(R.id.item_tv_amount);

        tvTitle.setText(data.getTitle());
        tvTime.setText(data.getCreateTime());
        tvAmount.setText(DecimalUtil.format(data.getNumber()));
    }
}
