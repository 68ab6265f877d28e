/*
 * Supplies shared behaviour for the app's dialogs. Every constructor applies the same window
 * setup: no title, full screen, soft keyboard hidden and a window animation. Helpers start
 * activities with string extras, show a progress dialog created on first use, bind click listeners
 * by id, show or hide the keyboard, and post work to the main thread. A touch outside a focused
 * EditText hides the keyboard and posts a SoftInputEvent on the default EventBus, and dismiss also
 * hides the keyboard first. onStop drops the main-thread handler and sets the flag that isStopped
 * reports.
 */
package com.alverix.beling.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;

import com.be.utils.view.StatusBarUtil;
import com.alverix.beling.R;
import com.alverix.beling.module.common.event.SoftInputEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * This class provides common behavior for Dialog that are used throughout the Project.
 *
 * @see Dialog
 */
public class BaseDialog extends Dialog {

    /**
     * Created on first use by showProgressDialog and then reused, so later calls only change its
     * message.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Main-looper handler that runOnUiThread creates when needed; onStop drops it, and the next
     * call builds a new one.
     */
    private Handler mHandler;
    /**
     * Set only in onStop and read through isStopped; nothing in this class sets it back to false.
     */
    private boolean mStopped;

    public BaseDialog(Context context) {
        super(context, R.style.loading_dialog_style);
        initDialog();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected BaseDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    private void initDialog() {
        //去掉头部,必须放在setContentView之前否则报错
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setWindowAnimations(R.style.DialogAnimStyle);
    }

    /**
     * Does nothing below API 23; on newer versions it calls the status bar helper and then
     * setStatusBarDark(true).
     */
    @TargetApi(Build.VERSION_CODES.M)

    protected void transparencyBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.transparencyBar(this);
            setStatusBarDark(true);
        }
    }

    public void setStatusBarDark(boolean on) {
        StatusBarUtil.setLightStatusBar(this, on, true);
    }

    public void setStatusBarColor(@ColorInt int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls 需要跳转的Activity
     */
    public void goToActivity(Class<?> cls) {
        goToActivity(cls, null);
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls   需要跳转的Activity
     * @param param 参数
     */
    public void goToActivity(Class<?> cls, HashMap<String, String> param) {
        // Each map entry becomes a String extra under its own key; a null map starts the activity
        // with no extras.
        Intent intent = new Intent(getContext(), cls);
        if (param != null) {
            for (HashMap.Entry<String, String> entry : param.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        getContext().startActivity(intent);
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls         需要跳转的Activity
     * @param requestCode 请求码
     */
    public void goToActivityForResult(Class<?> cls, int requestCode) {
        goToActivityForResult(cls, null, requestCode);
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls         需要跳转的Activity
     * @param param       参数
     * @param requestCode 请求码
     */
    public void goToActivityForResult(Class<?> cls, HashMap<String, String> param, int requestCode) {
        Intent intent = new Intent(getContext(), cls);
        if (param != null) {
            for (HashMap.Entry<String, String> entry : param.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        // This starts from the owner activity, so the result returns to that activity and the
        // dialog must have an owner.
        getOwnerActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * 展示加载框
     */
    protected void showProgressDialog() {
        showProgressDialog("请稍后...");
    }

    /**
     * 展示加载框
     *
     * @param msg 加载消息
     */
    protected void showProgressDialog(String msg) {
        // Nothing is shown unless this dialog itself is showing; any exception while creating or
        // showing is printed and swallowed.
        try {
            if (isShowing()) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(this.getContext());
                    mProgressDialog.setCancelable(false);
                }
                mProgressDialog.setMessage(msg);
                mProgressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 给指定view绑定监听事件
     *
     * @param resId    资源Id
     * @param listener 事件监听器
     */
    protected void bindClickListener(@IdRes int resId, View.OnClickListener listener) {
        View view = findViewById(resId);
        // An id that is not in this dialog's content is skipped silently.
        if (view != null) view.setOnClickListener(listener);
    }

    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏软键盘
     *
     * @param view 当前Activity获取焦点的View
     */
    public void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // A null view, as when nothing has focus, does nothing; the view's window token picks
            // the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void runOnUiThread(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // The runnable is always queued on the main looper, even from the main thread, so it runs
        // after the current message rather than at once.
        mHandler.post(runnable);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before super.dismiss, while the focused view is still attached to
        // the dialog window.
        if (hideSoftInputAfterDismiss()) {
            hideSoftInput(getCurrentFocus());
        }
        super.dismiss();
    }

    /**
     * 点击屏幕其他位置隐藏软键盘
     *
     * @param ev 事件
     * @return 事件是否被消费
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked; on both paths the event still goes on to the dialog's
        // views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v);
                // 软键盘被隐藏时通知父类
                EventBus.getDefault().post(new SoftInputEvent());
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHandler != null) {
            mHandler = null;
        }
        mStopped = true;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v     点击的view
     * @param event 事件
     * @return 是否需要隐藏软键盘
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can ask for the keyboard to be hidden; null or any other view
        // returns false.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Edges are exclusive: an EditText at left 100, top 200, 300 wide and 50 high spans x
            // 100 to 400 and y 200 to 250, so a tap at (150, 220) keeps the keyboard, while a tap
            // at (50, 220) or exactly at x 100 hides it.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public boolean isStopped() {
        return mStopped;
    }

    /**
     * dismiss 软键盘是否隐藏
     *
     * @return 默认为true 隐藏软键盘
     */
    private boolean hideSoftInputAfterDismiss() {
        return true;
    }
}
