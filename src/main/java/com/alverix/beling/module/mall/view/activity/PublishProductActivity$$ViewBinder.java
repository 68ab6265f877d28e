/*
 * Connects the view fields of PublishProductActivity to views in its layout and later releases
 * them. bind hands the work to an InnerUnbinder, whose constructor uses the Finder to look up each
 * of sixteen required views by id in source and assign it, cast, to the matching activity field.
 * unbind sets the same sixteen fields back to null and drops the target, so the bindings can be
 * cleared only once per bind.
 */
package com.alverix.beling.module.mall.view.activity;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.alverix.common.base.view.topactionbar.TopActionBar;

/**
 * T is bounded by PublishProductActivity, so a subclass of the activity can be bound with the same
 * lookups.
 */
public class PublishProductActivity$$ViewBinder<T extends PublishProductActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups run inside the constructor. When bind returns, every field is set, unless a
        // failed lookup threw first and left later fields unassigned.
        return new InnerUnbinder<>(target, finder, source);
    }

    protected static class InnerUnbinder<T extends PublishProductActivity> implements Unbinder {
        /**
         * Stays non-null from construction until unbind. A null value here means the bindings were
         * already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each call pairs a layout id with the field's view class. The quoted field
            // description is used only in the error that is raised when the view is missing or has
            // another type.
            target.etProductName = finder.findRequiredViewAsType(source, R.id.et_product_name, "field 'etProductName'", EditText.class);
            target.etProductPrice = finder.findRequiredViewAsType(source, R.id.et_product_price, "field 'etProductPrice'", EditText.class);
            target.etProductStock = finder.findRequiredViewAsType(source, R.id.et_product_stock, "field 'etProductStock'", EditText.class);
            target.etTel = finder.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", EditText.class);
            target.tvContentLimit = finder.findRequiredViewAsType(source, R.id.tv_content_limit, "field 'tvContentLimit'", TextView.class);
            target.etProductDescription = finder.findRequiredViewAsType(source, R.id.et_product_description, "field 'etProductDescription'", EditText.class);
            target.tvPicLimit = finder.findRequiredViewAsType(source, R.id.tv_pic_limit, "field 'tvPicLimit'", TextView.class);
            target.rvPicBanner = finder.findRequiredViewAsType(source, R.id.rv_pic_banner, "field 'rvPicBanner'", RecyclerView.class);
            target.tvDetailPicLimit = finder.findRequiredViewAsType(source, R.id.tv_detail_pic_limit, "field 'tvDetailPicLimit'", TextView.class);
            target.rvPicDetail = finder.findRequiredViewAsType(source, R.id.rv_pic_detail, "field 'rvPicDetail'", RecyclerView.class);
            target.etAddress = finder.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
            target.rlPickAddress = finder.findRequiredViewAsType(source, R.id.rl_pick_address, "field 'rlPickAddress'", RelativeLayout.class);
            target.topBar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopActionBar.class);
            target.tvCate = finder.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", TextView.class);
            target.ll_cate = finder.findRequiredViewAsType(source, R.id.ll_cate, "field 'll_cate'", LinearLayout.class);
            target.llAddress = finder.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind on the same instance throws here, because the target reference was
            // cleared at the end of the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // The nulled fields must be exactly the ones assigned in the constructor, so that no
            // view stays referenced by the activity after unbinding.
            target.etProductName = null;
            target.etProductPrice = null;
            target.etProductStock = null;
            target.etTel = null;
            target.tvContentLimit = null;
            target.etProductDescription = null;
            target.tvPicLimit = null;
            target.rvPicBanner = null;
            target.tvDetailPicLimit = null;
            target.rvPicDetail = null;
            target.etAddress = null;
            target.rlPickAddress = null;
            target.topBar = null;
            target.tvCate = null;
            target.ll_cate = null;
            target.llAddress = null;

            // Clearing the reference last is what arms the guard above for any later call.
            this.target = null;
        }
    }
}
