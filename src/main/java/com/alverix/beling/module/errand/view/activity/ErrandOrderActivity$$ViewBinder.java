/*
 * Connects the view fields of an ErrandOrderActivity to views in its layout, and later clears
 * them. bind creates an InnerUnbinder. Its constructor looks up each of the twenty-two views by
 * resource id in the given source and stores it in the matching field of the target, and unbind
 * sets every one of those fields back to null. The lookup list and the clearing list must stay in
 * step with the activity's @BindView fields: a field missing from the first is never set, and a
 * field missing from the second is never released.
 */
package com.alverix.beling.module.errand.view.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;

/**
 * The type is bounded by ErrandOrderActivity, so the unbinder can write straight into that
 * activity's package-visible fields.
 */
public class ErrandOrderActivity$$ViewBinder<T extends ErrandOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run at once inside the constructor, so a missing or wrongly typed view fails
    // here, before the activity reads any of its fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ErrandOrderActivity> implements Unbinder {
    /**
     * Holds the activity only until unbind and is null afterwards, which is how a repeated unbind
     * is detected.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails instead of returning null when the id is absent or the view
      // is not of the given class. The quoted text names the field in that failure message.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
      target.tv_status = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
      target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
      target.tv_price = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
      target.tv_weight = finder.findRequiredViewAsType(source, R.id.tv_weight, "field 'tv_weight'", TextView.class);
      target.iv_call = finder.findRequiredViewAsType(source, R.id.iv_call, "field 'iv_call'", ImageView.class);
      target.tv_pick_address = finder.findRequiredViewAsType(source, R.id.tv_pick_address, "field 'tv_pick_address'", TextView.class);
      target.tv_delivery_address = finder.findRequiredViewAsType(source, R.id.tv_delivery_address, "field 'tv_delivery_address'", TextView.class);
      target.tv_service_price = finder.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
      target.rl_coupon = finder.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rl_coupon'", RelativeLayout.class);
      target.tv_coupon_price = finder.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
      target.tv_order_price = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
      target.tv_order_info = finder.findRequiredViewAsType(source, R.id.tv_order_info, "field 'tv_order_info'", TextView.class);
      target.tv_order_content = finder.findRequiredViewAsType(source, R.id.tv_order_content, "field 'tv_order_content'", TextView.class);
      target.ll_refund_info = finder.findRequiredViewAsType(source, R.id.ll_refund_info, "field 'll_refund_info'", LinearLayout.class);
      target.tv_refund_reason = finder.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
      target.tv_action1 = finder.findRequiredViewAsType(source, R.id.tv_action1, "field 'tv_action1'", TextView.class);
      target.tv_action2 = finder.findRequiredViewAsType(source, R.id.tv_action2, "field 'tv_action2'", TextView.class);
      target.item_tv_delivery_time = finder.findRequiredViewAsType(source, R.id.item_tv_delivery_time, "field 'item_tv_delivery_time'", TextView.class);
      target.ll_delivery_info = finder.findRequiredViewAsType(source, R.id.ll_delivery_info, "field 'll_delivery_info'", LinearLayout.class);
      target.rv_pic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rv_pic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to its views. Activity code that runs
      // after this sees null fields.
      target.scrollView = null;
      target.iv_head = null;
      target.tv_status = null;
      target.tv_user_name = null;
      target.tv_price = null;
      target.tv_weight = null;
      target.iv_call = null;
      target.tv_pick_address = null;
      target.tv_delivery_address = null;
      target.tv_service_price = null;
      target.rl_coupon = null;
      target.tv_coupon_price = null;
      target.tv_order_price = null;
      target.tv_order_info = null;
      target.tv_order_content = null;
      target.ll_refund_info = null;
      target.tv_refund_reason = null;
      target.tv_action1 = null;
      target.tv_action2 = null;
      target.item_tv_delivery_time = null;
      target.ll_delivery_info = null;
      target.rv_pic = null;

      // Clearing the target arms the check above for any later call.
      this.target = null;
    }
  }
}
