/*
 * Binds products for a RecyclerView using the base adapter's item_product layout. Each bind fills
 * the picture, the formatted price, the description and a stock label.
 */
package com.alverix.beling.module.mall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class StaggeredProductAdapter extends SimpleRecycleViewAdapter<Product> {

    /**
     * Read once from the context at construction time.
     */
    private final int screenWidth;

    public StaggeredProductAdapter(Context context, List<Product> data) {
        super(context, data, R.layout.item_product);
        screenWidth = MyViewUtils.getScreenWidth(context);
    }

    @Override
    protected void setup(SimpleRecycleViewAdapter.SimpleRecyclerHolder holder, int position, Product data) {
        RadiusImageView ivPro = holder.findView(R.id.item_iv_pro);
        TextView tvPrice = holder.findView(R.id.item_tv_price);
        TextView tvDescription = holder.findView(R.id.item_tv_description);
        TextView tv_stock = holder.findView(R.id.item_tv_stock);

        // An empty stock clears the label, so a recycled row shows no other product's stock.
        if (!TextUtils.isEmpty(data.getStock())) {
            // Example: a stock of "12" shows 库存 (12).
            tv_stock.setText(String.format("库存 (%s)", data.getStock()));
        } else {
            tv_stock.setText("");
        }

        ImageUtil.into(context, data.getMainPicUrl(), ivPro);
        tvPrice.setText(DecimalUtil.format(data.getPrice()));
        tvDescription.setText(data.getDescription());
    }

}
