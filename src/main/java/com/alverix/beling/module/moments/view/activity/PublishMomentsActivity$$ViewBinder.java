/*
 * Binds PublishMomentsActivity's text editor, city label, picture-count label and picture list
 * from the layout into the activity's fields. No listeners are attached, so unbind only clears the
 * four fields and the target, and it throws when called a second time.
 */
package com.alverix.beling.module.moments.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public class PublishMomentsActivity$$ViewBinder<T extends PublishMomentsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends PublishMomentsActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed, so a missing id, or a view of another class, fails during
     * binding.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.etContent = finder.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", MultiLineEditText.class);
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
      target.tvPicLimit = finder.findRequiredViewAsType(source, R.id.tv_pic_limit, "field 'tvPicLimit'", TextView.class);
      target.rvPic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etContent = null;
      target.tvCity = null;
      target.tvPicLimit = null;
      target.rvPic = null;

      this.target = null;
    }
  }
}
