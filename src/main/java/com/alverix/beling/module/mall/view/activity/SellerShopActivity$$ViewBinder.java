/*
 * Connects SellerShopActivity to its layout through Butter Knife. bind creates an InnerUnbinder
 * whose constructor finds eight views by id: the avatar, four text fields, the product list, the
 * refresh layout and the empty label. It assigns each to the matching field of the activity.
 * unbind sets every one of those fields to null and then drops its reference to the activity.
 */
package com.alverix.beling.module.mall.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class SellerShopActivity$$ViewBinder<T extends SellerShopActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends SellerShopActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of the wrong type makes Butter Knife
      // throw, and the quoted field name is used in the error message.
      target.ivHead = finder.findRequiredViewAsType(source, R.id.vi_head, "field 'ivHead'", CircleImageView.class);
      target.tvNickName = finder.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
      target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
      target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
      target.tvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
      target.rv = finder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
      target.tvEmpty = finder.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Once target is null, a further unbind throws rather than clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ivHead = null;
      target.tvNickName = null;
      target.tvName = null;
      target.tvDescription = null;
      target.tvSignature = null;
      target.rv = null;
      target.refreshLayout = null;
      target.tvEmpty = null;

      this.target = null;
    }
  }
}
