/*
 * Looks up ten views in a source by resource id and stores them in the fields of a
 * UserInfoActivity, then clears those fields again on unbind. bind only creates an InnerUnbinder,
 * and its constructor does every lookup at once. The returned Unbinder keeps the target until
 * unbind nulls each field and drops its own reference, so unbind can succeed only once per bind.
 */
package com.alverix.beling.view.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

public class UserInfoActivity$$ViewBinder<T extends com.alverix.beling.view.activity.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity between bind and unbind; a null target marks bindings already
   * cleared.
   */
  protected static class InnerUnbinder<T extends com.alverix.beling.view.activity.UserInfoActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks the id up in source and casts the view to the given class;
      // the quoted string names the field in Butter Knife's error when a required view is absent.
      target.rl_head = finder.findRequiredViewAsType(source, R.id.rl_head, "field 'rl_head'", RelativeLayout.class);
      target.iv_head = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", RadiusImageView.class);
      target.rl_tel = finder.findRequiredViewAsType(source, R.id.rl_tel, "field 'rl_tel'", RelativeLayout.class);
      target.rl_nick = finder.findRequiredViewAsType(source, R.id.rl_nick, "field 'rl_nick'", RelativeLayout.class);
      target.rl_modify_psw = finder.findRequiredViewAsType(source, R.id.rl_modify_psw, "field 'rl_modify_psw'", RelativeLayout.class);
      target.rl_qr_code = finder.findRequiredViewAsType(source, R.id.rl_qr_code, "field 'rl_qr_code'", RelativeLayout.class);
      target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
      target.tv_nick = finder.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
      target.tv_user_id = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tv_user_id'", TextView.class);
      // The field is tvSignature while the id is tv_signature, and the message string follows the
      // field name, not the id.
      target.tvSignature = finder.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because target is set to null at the end of the first call, a second call to unbind throws
      // here instead of nulling fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rl_head = null;
      target.iv_head = null;
      target.rl_tel = null;
      target.rl_nick = null;
      target.rl_modify_psw = null;
      target.rl_qr_code = null;
      target.tv_phone = null;
      target.tv_nick = null;
      target.tv_user_id = null;
      target.tvSignature = null;

      this.target = null;
    }
  }
}
