/*
 * Wires the order-confirmation screen's views to fields of a ConfirmMallOrderActivity and routes
 * clicks on nine of them to its onClick method. bind creates an InnerUnbinder, whose constructor
 * finds each view in source through the Finder, casts it to the field's type and assigns it. For
 * clickable views, the constructor also keeps the view in a private field and attaches a
 * debouncing listener. unbind later reverses this: it nulls every assigned field, detaches the
 * kept listeners and drops the target. It works once per binding.
 */
package com.alverix.beling.module.mall.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class ConfirmMallOrderActivity$$ViewBinder<T extends ConfirmMallOrderActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookup and listener work happens in the InnerUnbinder constructor, so the returned
        // object is both the result of binding and the only handle for undoing it.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views so unbind can reach them again; target becomes null
     * once unbind has run, and that is how a second unbind is detected.
     */
    protected static class InnerUnbinder<T extends ConfirmMallOrderActivity> implements Unbinder {
        protected T target;

        /**
         * Each of the nine view fields keeps one clickable view found during construction so
         * unbind can remove its listener; all are set together in the constructor and cleared
         * together in unbind.
         */
        private View view2131297295;

        private View view2131297313;

        private View view2131297627;

        private View view2131297564;

        private View view2131297307;

        private View view2131297547;

        private View view2131297304;

        private View view2131296936;

        private View view2131296917;

        /**
         * Views are looked up in a fixed order. findRequiredView and findRequiredViewAsType throw
         * when an id is missing from source, and the quoted description names the field in that
         * error. A layout lacking any of these ids therefore makes binding fail partway, with the
         * earlier fields already assigned.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.tvProName = finder.findRequiredViewAsType(source, R.id.tv_pro_name, "field 'tvProName'", TextView.class);
            target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
            target.tvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
            target.tvCoupon = finder.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
            // Clickable views are fetched untyped first so the same instance can be cast for the
            // field, stored for unbind and given a listener; castView fails with the description
            // if the view is not of the expected type.
            view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rlCoupon' and method 'onClick'");
            target.rlCoupon = (RelativeLayout) finder.castView(view, R.id.rl_coupon, "field 'rlCoupon'");
            view2131297295 = view;
            // DebouncingOnClickListener drops further clicks until the main thread has handled the
            // first one, then forwards the clicked view to target.onClick, so the activity tells
            // sources apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvRemark = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
            view = finder.findRequiredView(source, R.id.rl_remark, "field 'rlRemark' and method 'onClick'");
            target.rlRemark = (RelativeLayout) finder.castView(view, R.id.rl_remark, "field 'rlRemark'");
            view2131297313 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
            // tvPay is a SuperButton, so this cast requires that widget type for tv_pay in the
            // layout.
            target.tvPay = (SuperButton) finder.castView(view, R.id.tv_pay, "field 'tvPay'");
            view2131297627 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvOrderPrice = finder.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
            target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
            target.tvStock = finder.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
            target.ivPro = finder.findRequiredViewAsType(source, R.id.iv_pro, "field 'ivPro'", ImageView.class);
            // This listener and the one on rl_pick_contacts are replaced when the activity's
            // initView sets its own listeners on these views after binding, so clicks there never
            // reach onClick.
            view = finder.findRequiredView(source, R.id.tv_contacts_info, "field 'tvContactsInfo' and method 'onClick'");
            target.tvContactsInfo = (TextView) finder.castView(view, R.id.tv_contacts_info, "field 'tvContactsInfo'");
            view2131297564 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_pick_contacts, "field 'rlPickContacts' and method 'onClick'");
            target.rlPickContacts = (RelativeLayout) finder.castView(view, R.id.rl_pick_contacts, "field 'rlPickContacts'");
            view2131297307 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
            target.tvAddress = (TextView) finder.castView(view, R.id.tv_address, "field 'tvAddress'");
            view2131297547 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_pick_address, "field 'rlPickAddress' and method 'onClick'");
            target.rlPickAddress = (RelativeLayout) finder.castView(view, R.id.rl_pick_address, "field 'rlPickAddress'");
            view2131297304 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tvBuyNum = finder.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'tvBuyNum'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_minus, "field 'ivMinus' and method 'onClick'");
            target.ivMinus = (ImageView) finder.castView(view, R.id.iv_minus, "field 'ivMinus'");
            view2131296936 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
            target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
            view2131296917 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // The binding is cleared in three stages: view fields on the target, listeners on the
            // kept views, and finally the target reference.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields lets the views be released while the activity object is still
            // referenced; activity code touching these fields afterwards sees null.
            target.tvProName = null;
            target.tvPrice = null;
            target.tvNum = null;
            target.tvCoupon = null;
            target.rlCoupon = null;
            target.tvRemark = null;
            target.rlRemark = null;
            target.tvPay = null;
            target.tvOrderPrice = null;
            target.tvName = null;
            target.tvStock = null;
            target.ivPro = null;
            target.tvContactsInfo = null;
            target.rlPickContacts = null;
            target.tvAddress = null;
            target.rlPickAddress = null;
            target.tvBuyNum = null;
            target.ivMinus = null;
            target.ivAdd = null;

            // setOnClickListener(null) removes whatever listener the view holds at this moment,
            // including any the activity set after binding, not only the debouncing one.
            view2131297295.setOnClickListener(null);
            view2131297295 = null;
            view2131297313.setOnClickListener(null);
            view2131297313 = null;
            view2131297627.setOnClickListener(null);
            view2131297627 = null;
            view2131297564.setOnClickListener(null);
            view2131297564 = null;
            view2131297307.setOnClickListener(null);
            view2131297307 = null;
            view2131297547.setOnClickListener(null);
            view2131297547 = null;
            view2131297304.setOnClickListener(null);
            view2131297304 = null;
            view2131296936.setOnClickListener(null);
            view2131296936 = null;
            view2131296917.setOnClickListener(null);
            view2131296917 = null;

            // Clearing the reference is what the null check at the start relies on to reject a
            // repeated unbind.
            this.target = null;
        }
    }
}
