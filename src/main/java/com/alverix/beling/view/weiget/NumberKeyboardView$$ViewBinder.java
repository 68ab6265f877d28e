/*
 * Wires the keypad view's fourteen keys to it. For each key id it looks up the view in the
 * inflated layout, stores it in the matching public field of the target, and installs a click
 * listener that forwards to target.onClick with the pressed view. bind only creates an
 * InnerUnbinder, whose constructor does all the lookups, and unbind later reverses that work. The
 * unbinder keeps its own reference to each clicked view so it can detach listeners after the
 * target's fields have been nulled, and it can be unbound only once.
 */
package com.alverix.beling.view.weiget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.alverix.beling.R;

/**
 * Generic over any NumberKeyboardView subtype, so subclasses share this binder; source is the
 * object the Finder searches, which is the keypad itself when it calls ButterKnife.bind(this).
 */
public class NumberKeyboardView$$ViewBinder<T extends NumberKeyboardView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and one saved view per key; target also serves as the bound or unbound
   * marker, since it is null only after unbind.
   */
  protected static class InnerUnbinder<T extends NumberKeyboardView> implements Unbinder {
    protected T target;

    /**
     * The saved key views duplicate the target's fields because unbind nulls those fields first
     * and still needs these views to remove their listeners.
     */
    private View tvOneClickView;

    private View tvTwoClickView;

    private View tvThreeClickView;

    private View tvFourClickView;

    private View tvFiveClickView;

    private View tvSixClickView;

    private View tvSevenClickView;

    private View tvEightClickView;

    private View tvNineClickView;

    private View llCloseClickView;

    private View tvZeroClickView;

    private View tvPointClickView;

    private View llBackClickView;

    private View keyboardConfirmClickView;

    /**
     * Keys are bound in a fixed order; if an id is absent from the inflated layout,
     * findRequiredView fails with the quoted description and the later keys stay unbound, so the
     * layout must contain all fourteen ids.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names both the field and the method, so a lookup failure says what needed
      // the view.
      view = finder.findRequiredView(source, R.id.tv_one, "field 'tvOne' and method 'onClick'");
      // castView checks the type here, so a layout using another widget for this id fails at bind
      // time rather than at a later cast.
      target.tvOne = (TextView) finder.castView(view, R.id.tv_one, "field 'tvOne'");
      tvOneClickView = view;
      // Every key gets the same handler body, target.onClick, which tells keys apart by the view's
      // id; the debouncing wrapper filters rapid repeat clicks before doClick runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_two, "field 'tvTwo' and method 'onClick'");
      target.tvTwo = (TextView) finder.castView(view, R.id.tv_two, "field 'tvTwo'");
      tvTwoClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_three, "field 'tvThree' and method 'onClick'");
      target.tvThree = (TextView) finder.castView(view, R.id.tv_three, "field 'tvThree'");
      tvThreeClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_four, "field 'tvFour' and method 'onClick'");
      target.tvFour = (TextView) finder.castView(view, R.id.tv_four, "field 'tvFour'");
      tvFourClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_five, "field 'tvFive' and method 'onClick'");
      target.tvFive = (TextView) finder.castView(view, R.id.tv_five, "field 'tvFive'");
      tvFiveClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_six, "field 'tvSix' and method 'onClick'");
      target.tvSix = (TextView) finder.castView(view, R.id.tv_six, "field 'tvSix'");
      tvSixClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_seven, "field 'tvSeven' and method 'onClick'");
      target.tvSeven = (TextView) finder.castView(view, R.id.tv_seven, "field 'tvSeven'");
      tvSevenClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_eight, "field 'tvEight' and method 'onClick'");
      target.tvEight = (TextView) finder.castView(view, R.id.tv_eight, "field 'tvEight'");
      tvEightClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_nine, "field 'tvNine' and method 'onClick'");
      target.tvNine = (TextView) finder.castView(view, R.id.tv_nine, "field 'tvNine'");
      tvNineClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // This key, like the back and confirm keys, is cast to LinearLayout rather than TextView, so
      // the layout must use that type for these three ids.
      view = finder.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onClick'");
      target.llClose = (LinearLayout) finder.castView(view, R.id.ll_close, "field 'llClose'");
      llCloseClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zero, "field 'tvZero' and method 'onClick'");
      target.tvZero = (TextView) finder.castView(view, R.id.tv_zero, "field 'tvZero'");
      tvZeroClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_point, "field 'tvPoint' and method 'onClick'");
      target.tvPoint = (TextView) finder.castView(view, R.id.tv_point, "field 'tvPoint'");
      tvPointClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
      target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
      llBackClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The confirm key also goes through onClick; its case there chooses between the custom
      // callback and the throttled default confirm.
      view = finder.findRequiredView(source, R.id.keyboard_confirm, "field 'keyboardConfirm' and method 'onClick'");
      target.keyboardConfirm = (LinearLayout) finder.castView(view, R.id.keyboard_confirm, "field 'keyboardConfirm'");
      keyboardConfirmClickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // A second call finds target already null and throws, so unbind must run exactly once per
      // bind.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Target fields are cleared before listeners are removed; the saved click views are what
      // make this order work.
      target.tvOne = null;
      target.tvTwo = null;
      target.tvThree = null;
      target.tvFour = null;
      target.tvFive = null;
      target.tvSix = null;
      target.tvSeven = null;
      target.tvEight = null;
      target.tvNine = null;
      target.llClose = null;
      target.tvZero = null;
      target.tvPoint = null;
      target.llBack = null;
      target.keyboardConfirm = null;

      // Removing each listener drops an anonymous handler that holds the target, so the key views
      // stop referring to it through them.
      tvOneClickView.setOnClickListener(null);
      tvOneClickView = null;
      tvTwoClickView.setOnClickListener(null);
      tvTwoClickView = null;
      tvThreeClickView.setOnClickListener(null);
      tvThreeClickView = null;
      tvFourClickView.setOnClickListener(null);
      tvFourClickView = null;
      tvFiveClickView.setOnClickListener(null);
      tvFiveClickView = null;
      tvSixClickView.setOnClickListener(null);
      tvSixClickView = null;
      tvSevenClickView.setOnClickListener(null);
      tvSevenClickView = null;
      tvEightClickView.setOnClickListener(null);
      tvEightClickView = null;
      tvNineClickView.setOnClickListener(null);
      tvNineClickView = null;
      llCloseClickView.setOnClickListener(null);
      llCloseClickView = null;
      tvZeroClickView.setOnClickListener(null);
      tvZeroClickView = null;
      tvPointClickView.setOnClickListener(null);
      tvPointClickView = null;
      llBackClickView.setOnClickListener(null);
      llBackClickView = null;
      keyboardConfirmClickView.setOnClickListener(null);
      keyboardConfirmClickView = null;

      // Nulling target last marks this unbinder as spent for the check at the top.
      this.target = null;
    }
  }
}
