/*
 * Feeds a list of products to an AdapterView. Rows are inflated from item_product and reused
 * through a ViewHolder kept in each row's tag. For each position, getView binds the product's main
 * picture, its formatted price and its description.
 */
package com.alverix.beling.module.mall.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.mall.model.Product;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class ProductAdapter extends BaseAdapter {

    /**
     * The caller's list is held by reference, so getCount and getItem read it live; after changing
     * it, the caller must notify the adapter.
     */
    private List<Product> data;

    public ProductAdapter(Context context, List<Product> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id follows the slot rather than the product when
        // the list changes.
        return i;
    }

    private Context context;
    private LayoutInflater inflater;

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Product product = data.get(i);
        ViewHolder holder;
        // A null convertView means a fresh row: it is inflated, its views are looked up once, and
        // the holder is stored in the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry returns the row without binding any product data to it.
        if (product == null) return convertView;

        ImageUtil.into(context, product.getMainPicUrl(), holder.iv);

        holder.tvPrice.setText(DecimalUtil.format(product.getPrice()));
        holder.tvDescription.setText(product.getDescription());
        return convertView;
    }

    public static class ViewHolder {

        RadiusImageView iv;
        TextView tvPrice, tvDescription;

        public ViewHolder(View view) {

            iv = view.findViewById(R.id.item_iv_pro);
            tvPrice = view.findViewById(R.id.item_tv_price);
            tvDescription = view.findViewById(R.id.item_tv_description);
        }

    }
}
