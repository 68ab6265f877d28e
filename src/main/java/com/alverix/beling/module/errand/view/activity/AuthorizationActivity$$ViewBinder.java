/*
 * Butter Knife binder for AuthorizationActivity. bind creates an InnerUnbinder whose constructor
 * finds each required view by id and assigns it to the activity's package-visible fields. It also
 * attaches debounced click listeners to ll_city and ll_school that forward to the activity's
 * onClick, and a missing view makes the finder fail during bind. unbind nulls those fields,
 * removes both listeners and clears its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.alverix.beling.module.errand.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.alverix.beling.view.weiget.ImagePickerView;
import com.alverix.common.base.view.topactionbar.TopActionBar;

public class AuthorizationActivity$$ViewBinder<T extends AuthorizationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends AuthorizationActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listener set on ll_city.
     */
    private View view2131296996;

    /**
     * Kept for ll_school, which gets a click listener but has no activity field.
     */
    private View view2131297048;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
      target.etPhone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
      target.tvSchool = finder.findRequiredViewAsType(source, R.id.tv_school, "field 'tvSchool'", TextView.class);
      target.tvCity = finder.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
      // One lookup serves both the llCity field, through castView, and the click listener.
      view = finder.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onClick'");
      target.llCity = (LinearLayout) finder.castView(view, R.id.ll_city, "field 'llCity'");
      view2131296996 = view;
      // Debouncing suppresses rapid repeated clicks, so a double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.etDetailAddress = finder.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", EditText.class);
      target.idCardFront = finder.findRequiredViewAsType(source, R.id.id_card_front, "field 'idCardFront'", ImagePickerView.class);
      target.idCardRear = finder.findRequiredViewAsType(source, R.id.id_card_rear, "field 'idCardRear'", ImagePickerView.class);
      target.stuIdCard = finder.findRequiredViewAsType(source, R.id.stu_id_card, "field 'stuIdCard'", ImagePickerView.class);
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
      target.topBar = finder.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", TopActionBar.class);
      view = finder.findRequiredView(source, R.id.ll_school, "method 'onClick'");
      view2131297048 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.etName = null;
      target.etPhone = null;
      target.tvSchool = null;
      target.tvCity = null;
      target.llCity = null;
      target.etDetailAddress = null;
      target.idCardFront = null;
      target.idCardRear = null;
      target.stuIdCard = null;
      target.scrollView = null;
      target.topBar = null;

      view2131296996.setOnClickListener(null);
      view2131296996 = null;
      view2131297048.setOnClickListener(null);
      view2131297048 = null;

      this.target = null;
    }
  }
}
