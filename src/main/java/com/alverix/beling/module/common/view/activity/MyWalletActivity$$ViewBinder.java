/*
 * ButterKnife binding for MyWalletActivity. bind builds an InnerUnbinder whose constructor looks
 * up six views and stores them in the activity's fields. It also routes clicks on the three rows
 * and the withdraw button to the activity's onClick through debouncing listeners. The unbinder
 * keeps its own references to those four clickable views, so that unbind can detach their
 * listeners and null both its references and the activity's fields. unbind must be called at most
 * once, because a second call finds target null and throws.
 */
package com.alverix.beling.module.common.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class MyWalletActivity$$ViewBinder<T extends MyWalletActivity>
    implements ViewBinder<T>
{
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  /**
   * Holds the activity and the four clickable views between bind and unbind; these fields exist so
   * that unbind can clear the listeners.
   */
  protected static class InnerUnbinder<T extends MyWalletActivity> implements Unbinder { private View withdrawRecordView;
    private View bindAlipayView;
    private View incomeRecordView;
    private View withdrawView;
    protected T target;

    protected InnerUnbinder(final T target, Finder finder, Object source) { this.target = target;

      // findRequiredView and its typed and cast variants throw when the id is missing from source,
      // and the quoted description names the field in that error.
      target.tvWalletAmount = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_wallet_amount, "field 'tvWalletAmount'", TextView.class));

      View view = finder.findRequiredView(source, R.id.rl_withdraw_record, "field 'rlFetchRecord' and method 'onClick'");

      target.rlFetchRecord = ((RelativeLayout)finder.castView(view, R.id.rl_withdraw_record, "field 'rlFetchRecord'"));

      this.withdrawRecordView = view;
      // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
      // tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View p1) {
          target.onClick(p1);
        }
      });
      target.tvBindAccountInfo = ((TextView)finder.findRequiredViewAsType(source, R.id.tv_bind_alipay_account, "field 'tvBindAccountInfo'", TextView.class));

      View view1 = finder.findRequiredView(source, R.id.rl_bind_alipay, "field 'rlBindAlipay' and method 'onClick'");

      target.rlBindAlipay = ((RelativeLayout)finder.castView(view1, R.id.rl_bind_alipay, "field 'rlBindAlipay'"));

      this.bindAlipayView = view1;
      view1.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View p1) {
          target.onClick(p1);
        }
      });
      View view2 = finder.findRequiredView(source, R.id.rl_income_record, "field 'rlIncomeRecord' and method 'onClick'");

      target.rlIncomeRecord = ((RelativeLayout)finder.castView(view2, R.id.rl_income_record, "field 'rlIncomeRecord'"));

      this.incomeRecordView = view2;
      view2.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View p1) {
          target.onClick(p1);
        }
      });
      View view3 = finder.findRequiredView(source, R.id.bt_withdraw, "field 'btFetch' and method 'onClick'");

      target.btFetch = ((SuperButton)finder.castView(view3, R.id.bt_withdraw, "field 'btFetch'"));

      this.withdrawView = view3;
      view3.setOnClickListener(new DebouncingOnClickListener()
      {
        public void doClick(View p1) {
          target.onClick(p1);
        }
      });
    }

    public void unbind()
    {
      MyWalletActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWalletAmount = null;
      target.rlFetchRecord = null;
      target.tvBindAccountInfo = null;
      target.rlBindAlipay = null;
      target.rlIncomeRecord = null;
      target.btFetch = null;

      // Listeners are detached before the references are dropped, so these views no longer call
      // into the released activity.
      this.withdrawRecordView.setOnClickListener(null);
      this.withdrawRecordView = null;
      this.bindAlipayView.setOnClickListener(null);
      this.bindAlipayView = null;
      this.incomeRecordView.setOnClickListener(null);
      this.incomeRecordView = null;
      this.withdrawView.setOnClickListener(null);
      this.withdrawView = null;

      this.target = null;
    }
  }
}
