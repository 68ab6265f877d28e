/*
 * Binds the detail screen's view fields to the views in its layout and clears them again. bind
 * creates an InnerUnbinder, whose constructor fills each listed field on the target from the
 * source. The returned Unbinder's unbind nulls those same fields and drops its hold on the target,
 * so each bind allows exactly one successful unbind.
 */
package com.alverix.beling.module.errand.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

/**
 * Keeps no state of its own; each bind call returns a fresh InnerUnbinder for the given target.
 */
public class PublicErrandDetailActivity$$ViewBinder<T extends PublicErrandDetailActivity> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Holds the target between bind and unbind; a null target marks the bindings as already
	 * cleared.
	 */
	protected static class InnerUnbinder<T extends PublicErrandDetailActivity> implements Unbinder {
		protected T target;

		protected InnerUnbinder(T target, Finder finder, Object source) {
			this.target = target;

			// findRequiredViewAsType fails on a missing id or a view of the wrong class instead of
			// leaving the field null, and the quoted field name is used in that failure message.
			target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
			target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
			target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
			target.tv_weight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
			target.tv_delivery_time = finder.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
			target.tv_fetch_address = finder.findRequiredViewAsType(source, R.id.tv_fetch_address, "field 'tv_fetch_address'", TextView.class);
			target.tv_delivery_address = finder.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
			target.tv_content = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
			target.tv_pick_name = finder.findRequiredViewAsType(source, R.id.tv_pick_name, "field 'tv_pick_name'", TextView.class);
			target.tv_pick_tel = finder.findRequiredViewAsType(source, R.id.tv_pick_tel, "field 'tv_pick_tel'", TextView.class);
			target.tv_real_name = finder.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
			target.tv_real_tel = finder.findRequiredViewAsType(source, R.id.tv_real_tel, "field 'tv_real_tel'", TextView.class);
			target.tv_to_time = finder.findRequiredViewAsType(source, R.id.tv_to_time, "field 'tv_to_time'", TextView.class);
			target.tv_remark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
			target.tv_take_order = finder.findRequiredViewAsType(source, R.id.tv_take_order, "field 'tv_take_order'", SuperButton.class);
			target.rv_pic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
			target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
			target.ll_call = finder.findRequiredViewAsType(source, R.id.ll_call, "field 'll_call'", LinearLayout.class);
			// The two delivery-info containers are looked up by their ids ll_delivery_info and
			// ll_delivery_info2 but stored in camel-case fields.
			target.llDeliveryInfo = finder.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'llDeliveryInfo'", LinearLayout.class);
			target.llDeliveryInfo2 = finder.findRequiredViewAsType(source, R.id.ll_delivery_info2, "field 'llDeliveryInfo2'", LinearLayout.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// A second unbind finds the target already null and throws instead of silently doing
			// nothing.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			// Nulls the same twenty fields the constructor set, so the activity keeps no view
			// references after unbinding.
			target.scrollView = null;
			target.tv_user_name = null;
			target.tv_price = null;
			target.tv_weight = null;
			target.tv_delivery_time = null;
			target.tv_fetch_address = null;
			target.tv_delivery_address = null;
			target.tv_content = null;
			target.tv_pick_name = null;
			target.tv_pick_tel = null;
			target.tv_real_name = null;
			target.tv_real_tel = null;
			target.tv_to_time = null;
			target.tv_remark = null;
			target.tv_take_order = null;
			target.rv_pic = null;
			target.iv_head = null;
			target.ll_call = null;
			target.llDeliveryInfo = null;
			target.llDeliveryInfo2 = null;

			// Clearing the reference here is what makes any later unbind call throw.
			this.target = null;
		}
	}
}
