/*
 * Binds each Product into the item_my_product row with its main picture, description, price and a
 * listing toggle labelled from isShow. Taps on delete, the toggle and edit go to an OpAction that
 * may be null. Nothing is written to the number field, so it keeps the text from the layout or
 * from an earlier use of a recycled row.
 */
package com.alverix.beling.module.errand.view.adapter;

import android.content.Context;
import android.widget.TextView;

import com.be.utils.math.DecimalUtil;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.mall.model.Product;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

import java.util.List;

public class ProductImageAdapter extends SimpleRecycleViewAdapter<Product> {


    /**
     * Optional, because each listener checks it for null; without a callback the buttons do
     * nothing.
     */
    private OpAction mOpAction;

    public ProductImageAdapter(Context context, List<Product> list, OpAction opAction) {
        super(context, list, R.layout.item_my_product);
        this.mOpAction = opAction;
    }


    @Override
    protected void setup(SimpleRecyclerHolder holder, final int position, final Product data) {
        RadiusImageView ivImage = holder.findView(R.id.item_iv);
        TextView tvDesc = holder.findView(R.id.item_tv_desc);
        TextView tvPrice = holder.findView(R.id.item_tv_price);
        TextView tvNum = holder.findView(R.id.item_tv_num);
        TextView tvDelete = holder.findView(R.id.item_tv_delete);
        SuperButton btnEdit = holder.findView(R.id.item_tv_edit);
        SuperButton btnUp = holder.findView(R.id.item_tv_up);

        ImageUtil.into(context,data.getMainPicUrl(),ivImage);
        tvDesc.setText(data.getDescription());
        // Prefixes the yuan sign to DecimalUtil's formatting of the price.
        tvPrice.setText("￥"+ DecimalUtil.format(data.getPrice()));
        // Shown products get "下架" (take off shelf) and hidden ones get "上架" (put on shelf).
        btnUp.setText(data.isShow()?"下架":"上架");

        // These listeners are set again on every bind, so a recycled row acts on the Product it
        // now displays.
        tvDelete.setOnClickListener(v->{
         if (mOpAction!=null){
             mOpAction.onClickDelete(data);
         }
        });
        // One callback handles both listing and delisting; the receiver decides which from isShow.
        btnUp.setOnClickListener(v->{
            if (mOpAction!=null){
                mOpAction.onClickUp(data);
            }
        });
        btnEdit.setOnClickListener(v->{
            if (mOpAction!=null){
                mOpAction.onClickEdit(data);
            }
        });
    }


    public interface OpAction {
        void onClickDelete(Product product);

        void onClickUp(Product product);

        void onClickEdit(Product product);
    }

}
