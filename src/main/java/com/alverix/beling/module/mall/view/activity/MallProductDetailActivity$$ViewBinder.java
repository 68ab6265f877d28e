/*
 * Looks up the product detail views in a source, stores them in the activity's package-visible
 * fields, and wires three of them to the activity's onClick. The constructor does all the binding
 * in one pass, and unbind reverses it by nulling every field and detaching the three listeners.
 * The clickable views are also kept in this object, because the activity's fields are cleared
 * before the listeners are removed. unbind may run only once; a second call throws.
 */
package com.alverix.beling.module.mall.view.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class MallProductDetailActivity$$ViewBinder<T extends MallProductDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens inside the unbinder's constructor, so the returned object both finishes
    // the binding and is the handle used to undo it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MallProductDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the ll_shop view so that unbind can remove its click listener.
     */
    private View view2131297049;

    private View view2131297050;

    private View view2131297654;

    /**
     * Each required lookup fails if the view is absent or of the wrong type, and the quoted text
     * names the field in the error, so the activity's layout must contain every id bound here.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.ivHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RadiusImageView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvPrice = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      target.rvImg = finder.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
      // This view both fills a field and gets the click listener, so it is looked up once and then
      // cast.
      view = finder.findRequiredView(source, R.id.ll_shop, "field 'llShop' and method 'onClick'");
      target.llShop = finder.castView(view, R.id.ll_shop, "field 'llShop'");
      view2131297049 = view;
      // The debouncing listener drops taps that come in quick succession and passes one on to
      // onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_support_staff, "field 'llSupportStaff' and method 'onClick'");
      target.llSupportStaff = finder.castView(view, R.id.ll_support_staff, "field 'llSupportStaff'");
      view2131297050 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_shopping, "field 'tvShopping' and method 'onClick'");
      target.tvShopping = finder.castView(view, R.id.tv_shopping, "field 'tvShopping'");
      view2131297654 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llImg = finder.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", LinearLayout.class);
      target.tvStock = finder.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
      target.tvTel = finder.findRequiredViewAsType(source, R.id.tv_tel, "field 'tvTel'", TextView.class);
      target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Stops a second unbind once target has already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHead = null;
      target.tvName = null;
      target.tvPrice = null;
      target.tvContent = null;
      target.rvImg = null;
      target.scrollView = null;
      target.llShop = null;
      target.llSupportStaff = null;
      target.tvShopping = null;
      target.llImg = null;
      target.tvStock = null;
      target.tvTel = null;
      target.tvAddress = null;

      // The listeners are removed through the saved views because the target fields were already
      // nulled above.
      view2131297049.setOnClickListener(null);
      view2131297049 = null;
      view2131297050.setOnClickListener(null);
      view2131297050 = null;
      view2131297654.setOnClickListener(null);
      view2131297654 = null;

      this.target = null;
    }
  }
}
