/*
 * Gives screens a shared base. onCreate sets the layout from getLayoutId, locks portrait, runs
 * initData then initView, and registers with EventBus and ActivityManager; onDestroy undoes each
 * of these. In between it offers helpers for navigation with extras, one reusable loading dialog,
 * toasts and result dialogs, the top bar, permissions and phone calls. Other components plug in
 * through two handler lists: every registered result handler sees each onActivityResult, and
 * back-press handlers are asked in registration order until one consumes the event.
 */
package com.alverix.beling.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.common.ParamsMap;
import com.be.utils.view.DensityUtils;
import com.be.utils.view.ImageUtil;
import com.be.utils.view.StatusBarUtil;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.alverix.beling.R;
import com.alverix.beling.module.common.event.ToastEvent;
import com.alverix.beling.module.common.itfc.OnActivityBackPressedHandler;
import com.alverix.beling.module.common.itfc.OnActivityResultHandler;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.utils.ActivityManager;
import com.alverix.beling.utils.DialogUtil;
import com.alverix.beling.view.MyToast;
import com.alverix.beling.view.activity.WebViewActivity;
import com.alverix.common.base.view.topactionbar.TopActionBar;
import com.alverix.common.base.view.topactionbar.TopActionBarViewModel;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;
import com.youngfeng.snake.annotations.EnableDragToClose;

import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EnableDragToClose //拖拽关闭
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Assigned by setTopBar from R.id.top_bar; stays null until then, or if the layout has no such
     * view.
     */
    protected TopActionBar mTopBar;
    private QMUITipDialog mDialogLoading1;
    /**
     * The only loading dialog this class shows; created on demand by showLoadingDialog and set
     * back to null when dismissed.
     */
    private MiniLoadingDialog mDialogLoading;

    /**
     * A return of 0 makes onCreate skip setContentView.
     */
    protected abstract int getLayoutId();

    /**
     * Called from onCreate right after initData, once the layout is set.
     */
    protected abstract void initView();

    /**
     * Called from onCreate before initView, so initView can use whatever this sets up.
     */
    protected abstract void initData();

    /**
     * Null until the first registerActivityResultHandler call; emptied in onDestroy.
     */
    protected List<OnActivityResultHandler> mListActivityResultHandler;

    /**
     * Null until the first registerBackPressedHandler call; emptied in onDestroy.
     */
    protected List<OnActivityBackPressedHandler> mListBackPressedHandler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // A failure to lock the orientation is only logged, so creation still goes on to initData
        // and initView.
        try {
            //强制竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initData();
        initView();
        // EventBus throws when the same subscriber registers twice, so registration is skipped if
        // already done; onGetToastEvent supplies the @Subscribe method that registration requires.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Paired with ActivityManager.get().onDestroy(this) in onDestroy.
        ActivityManager.get().onCreate(this);//添加到Activity集合
    }






    //====================基类方法===========================start

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked: a touch that starts outside the focused EditText hides the
        // keyboard and clears focus, and the event is still passed on to normal dispatch below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                v.clearFocus();
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: a field at (100, 200) sized 300x50 gives left 100, right 400, top 200,
     * bottom 250; a touch at (50, 220) returns true, one at (150, 220) returns false.
     */
    protected boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    public void showSoftInput(View view) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    /**
     * A null view is ignored.
     */
    public void hideSoftInput(View view) {
        if (view != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 将状态栏设置为透明样式
     */
    protected void transparencyBar() {
        // Below Android 6.0 nothing changes; from 6.0 the bar is made transparent and then
        // setStatusBarDark(true) is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.transparencyBar(this);
            setStatusBarDark(true);
        }
    }

    /**
     * 设置状态栏
     *
     */
    public void setStatusBarDark(boolean dark) {
        StatusBarUtil.setLightStatusBar(this, dark, true);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int color) {
        StatusBarUtil.setStatusBarColor(this, color);
    }

    /**
     * 进入页面
     */
    public void goToActivity(Class<?> c) {
        goToActivity(c, null);
    }

    /**
     * 进入页面
     */
    public void goToActivity( Class<?> c, HashMap<String, Object> map) {
        // Each map value is stored as its toString() text, so receivers read every extra with
        // getStringExtra; an Integer 5 arrives as "5".
        Intent intent = new Intent(this, c);
        if (map != null) {
            Set mySet = map.entrySet();
            // 获得mySet中的迭代器
            Iterator its = mySet.iterator();
            // 取得下一个元素

            while (its.hasNext()) {
                Map.Entry entry = (Map.Entry) its.next();
                intent.putExtra((String) entry.getKey(), entry.getValue().toString());
            }
        }
        startActivity(intent);
    }


    /**
     * 跳转到Activity 请求码
     */
    public void goToActivityForResult(Class<?> mClass, int requestCode) {
        goToActivityForResult(mClass, null, requestCode);
    }

    public void goToActivityForResult(Class<?> mClass, HashMap<String, String> mMap, int requestCode) {
        // Unlike goToActivity, the values are already strings and are put in unchanged.
        Intent i = new Intent(this, mClass);
        if (mMap != null) {
            Iterator<Map.Entry<String, String>> it = mMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                i.putExtra(entry.getKey(), entry.getValue());
            }

        }
        // The result comes back through onActivityResult below, which forwards it to every
        // registered handler.
        startActivityForResult(i, requestCode);
    }

    // ------dialog分割线-------------------------------------------------------------------------------
    public void showLoadingDialog() {
        showLoadingDialog("请稍后");
    }

    protected void showLoadingDialog(String msg) {
        // Dismissing first sets mDialogLoading to null whenever the activity is not finishing, so
        // a new dialog is built with this call's msg instead of reusing the old text.
        dismissLoadingDialog();
        try {
            // No dialog is shown once the activity is finishing; any error while creating or
            // showing it is logged and swallowed.
            if (!isFinishing()) {
                if (mDialogLoading == null) {
                    mDialogLoading = DialogUtil.createLoadingDialog(this, msg);
                }
                mDialogLoading.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    //******Dialog Start**************
    public void showFailDialog(ApiResponse apiResponse) {
        // Shows the message text from the API response.
        DialogUtil.showFailDialog(this, apiResponse.getMsg());
    }

    public void showFailDialog(Throwable e) {
        // Shows the throwable's message text.
        DialogUtil.showFailDialog(this, e.getMessage());
    }

    public void showFailDialog(String msg) {
        DialogUtil.showFailDialog(this, msg);
    }

    public void showSucDialog(String msg) {
        DialogUtil.showSuccessDialog(this, msg);
    }

    protected void showInfoDialog(String msg) {
        DialogUtil.showInfoDialog(this, msg);
    }

    //*******Dialog End*************

    public void dismissLoadingDialog() {
        try {
            // A finished activity still dismisses it from onDestroy, so its window doesn't outlive it.
            if (!isFinishing() || isDestroyed()) {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                    mDialogLoading = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An id that is not found in the layout is skipped silently.
     */
    protected void bindClickListener(@IdRes int resId, View.OnClickListener onClickListener) {
        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * 获取焦点
     * @param view
     */
    public void setFocus(View view){
        // Making the view focusable in touch mode is needed before requestFocus can move focus to
        // it from touch input.
        view.setFocusable(true);//设置输入框可聚集
        view.setFocusableInTouchMode(true);//设置触摸聚焦
        view.requestFocus();//请求焦点
        view.findFocus();//获取焦点
    }

    // ------toast分割线-------------------------------------------------------------------------------

    public void toast(String msg) {
        toast(msg, false);
    }

    public void toast(Throwable e) {
        toast(e.getMessage(), false);
    }

    public void toast(ApiResponse apiResponse) {
        toast(apiResponse.getMsg(), false);
    }

    public void toast(String msg, boolean islong) {
        // Once the activity is destroyed the toast is dropped; errors from MyToast are logged, not
        // thrown.
        if (isDestroyed()) {
            return;
        }
        try {
            MyToast.show(this, msg, islong);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void web(String url) {
        // Opens the page with an empty title.
        WebViewActivity.startCommonWeb(this, "", url);
    }

    protected void web(String title, String url) {
        WebViewActivity.startCommonWeb(this, title, url);
    }

    protected boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Looks up the top bar, stores it in mTopBar and gives it a new view model whose left button
     * closes this activity; layouts without R.id.top_bar are left unchanged.
     */
    protected void setTopBar(String titleText) {
        mTopBar = findViewById(R.id.top_bar);
        if (mTopBar == null) {
            return;
        }

        TopActionBarViewModel topActionBarViewModel = new TopActionBarViewModel();
        topActionBarViewModel.onLeftClickListener = v -> finish();

        topActionBarViewModel.title = titleText;
        mTopBar.setViewModel(topActionBarViewModel);
    }

    /**
     * Makes the right text visible and writes the listener and text into the model returned by
     * getVm, rather than building a new model as setTopBar does.
     */
    protected void setTopBarRightText(String textValue, View.OnClickListener listener) {
        TopActionBar topBar = findViewById(R.id.top_bar);
        if (topBar == null) {
            return;
        }
        TextView tvRight = topBar.findViewById(R.id.tv_right);
        tvRight.setVisibility(View.VISIBLE);
        TopActionBarViewModel vm = topBar.getVm();
        vm.onRightClickListener = listener;
        vm.rightText = textValue;
    }

    /**
     * Sets the icon both on the ImageView directly and in the model's rightIconResId, along with
     * the click listener.
     */
    protected void setTopBarRightIcon(@DrawableRes int icon, View.OnClickListener listener) {
        TopActionBar topBar = findViewById(R.id.top_bar);
        if (topBar == null) {
            return;
        }
        ImageView right = topBar.findViewById(R.id.iv_right);
        right.setVisibility(View.VISIBLE);
        right.setImageResource(icon);
        TopActionBarViewModel vm = topBar.getVm();
        vm.onRightClickListener = listener;
        vm.rightIconResId = icon;
    }

    /**
     * True only if every listed permission is granted.
     */
    protected boolean isGranted(final String... permission) {
        return PermissionUtils.isGranted(permission);
    }

    /**
     * The callback receives both the granted and the denied permissions once the system request
     * finishes.
     */
    protected void requestPermissions(PermissionUtils.FullCallback fullCallback, String... permission) {
        PermissionUtils.permission(permission)
                .callback(fullCallback)
                .request();
    }

    protected void showSureCancelDialog(String tips, View.OnClickListener listener) {
        showSureCancelDialog(null, tips, listener, null);
    }

    protected void showSureCancelDialog(String title, String tips, View.OnClickListener listener) {
        showSureCancelDialog(title, tips, listener, null);
    }

    /**
     * The shorter overloads pass null for the title and for the cancel listener.
     */
    protected void showSureCancelDialog(String title, String tips, View.OnClickListener okListener, View.OnClickListener cancleListener) {
        DialogUtil.showSureCancelDialog(this, title, tips, okListener, cancleListener);
    }

    /**
     * Returns "" instead of null both when there is no intent and when the key is missing, so
     * callers need no null check.
     */
    public String getStringExtra(String titleStringExtra) {
        Intent intent = getIntent();
        if (intent == null) {
            return "";
        }
        String stringExtra = intent.getStringExtra(titleStringExtra);
        if (stringExtra == null) {
            return "";
        } else {
            return stringExtra;
        }
    }


    /**
     * Each call returns a new ParamsMap, so maps built by separate calls never share entries.
     */
    public ParamsMap map() {
        return new ParamsMap();
    }

    public ParamsMap map(String key, String value) {
        return map().add(key, value);
    }


    public boolean notEmpty(Object value) {
        return !isEmpty(value);
    }

    protected int dp2px(float dpValue) {
        return DensityUtils.dp2px(this, dpValue);
    }

    protected boolean notNull(Object object) {
        return !isNull(object);
    }

    /**
     * Only null, a String with no characters, or an empty ArrayList count as empty; any other
     * type, such as an empty HashMap or LinkedList, returns false.
     */
    public boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof String) {
            return TextUtils.isEmpty(((String) value));
        } else if (value instanceof ArrayList) {
            return ((ArrayList) value).isEmpty();
        } else
            return false;
    }

    protected void callPhone(final String tel) {
        // An empty or null number shows a failure dialog instead of dialing.
        if (!TextUtils.isEmpty(tel)) {
            if (isGranted(Manifest.permission.CALL_PHONE)) {
                // With permission already held, the user must confirm in a dialog before the call
                // is placed.
                showSureCancelDialog("是否拨打电话", tel, view -> PhoneUtils.call(tel));
            } else {
                // When permission is first granted through this request, the call is placed at
                // once without the confirm dialog; a denial does nothing.
                requestPermissions(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        PhoneUtils.call(tel);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                }, Manifest.permission.CALL_PHONE);
            }
        } else {
            showFailDialog("电话号码为空");
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, and the handler lists are emptied so no
        // handler runs after destruction.
        dismissLoadingDialog();
        clearActivityResultHandler();
        clearBackPressedHandler();
        EventBus.getDefault().unregister(this);
        ActivityManager.get().onDestroy(this);
        super.onDestroy();
    }

    /**
     * Static delegate to HttpApi.applySchedulers, so code outside an activity instance can use it
     * too.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return HttpApi.applySchedulers(observer);
    }

    /**
     * Duplicates are not checked: a handler registered twice is called twice for each result.
     */
    public void registerActivityResultHandler(OnActivityResultHandler handler) {
        if (mListActivityResultHandler == null)
            mListActivityResultHandler = new ArrayList<>();
        mListActivityResultHandler.add(handler);
    }

    private void clearActivityResultHandler() {
        if (mListActivityResultHandler != null) {
            mListActivityResultHandler.clear();
        }
    }

    /**
     * Handlers are kept in registration order, which is the order onBackPressed asks them.
     */
    public void registerBackPressedHandler(OnActivityBackPressedHandler handler) {
        if (mListBackPressedHandler == null)
            mListBackPressedHandler = new ArrayList<>();
        mListBackPressedHandler.add(handler);
    }

    private void clearBackPressedHandler() {
        if (mListBackPressedHandler != null) {
            mListBackPressedHandler.clear();
        }
    }
    //====================基类方法===========================end

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every handler receives every result, whatever the requestCode, so each handler has to
        // check the code itself.
        if (mListActivityResultHandler != null) {
            for (OnActivityResultHandler handler : mListActivityResultHandler) {
                handler.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Uses the same emptiness rules as isEmpty: a null value, an empty String or an empty
     * ArrayList throws with elseMsg.
     */
    public void assertNotEmpty(Object object, String elseMsg) throws Exception {
        Assert(notEmpty(object), elseMsg);
    }


    /**
     * Throws a plain Exception carrying elseMsg when expression is false; otherwise returns
     * normally.
     */
    public void Assert(boolean expression, String elseMsg) throws Exception {
        if (expression) {

        } else {
            throw new Exception(elseMsg);
        }
    }


    //====================对外接口方法===========================start
    protected void setOverScroll(View view) {
        // RecyclerView is set up for vertical over-scroll; ScrollView, ListView, GridView and
        // HorizontalScrollView use the helper's overloads for their types, and any other view is
        // left unchanged.
        if (view instanceof RecyclerView) {
            RecyclerView v = (RecyclerView) view;
            OverScrollDecoratorHelper.setUpOverScroll(v, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        } else if (view instanceof ScrollView) {
            ScrollView v = (ScrollView) view;
            OverScrollDecoratorHelper.setUpOverScroll(v);
        } else if (view instanceof ListView) {
            ListView v = (ListView) view;
            OverScrollDecoratorHelper.setUpOverScroll(v);
        } else if (view instanceof GridView) {
            GridView v = (GridView) view;
            OverScrollDecoratorHelper.setUpOverScroll(v);
        } else if (view instanceof HorizontalScrollView) {
            HorizontalScrollView v = (HorizontalScrollView) view;
            OverScrollDecoratorHelper.setUpOverScroll(v);
        }
    }

    @Override
    public void onBackPressed() {
        // The first handler that returns true consumes the press and later handlers are not asked;
        // if none does, the default back behaviour runs.
        if (mListBackPressedHandler != null) {
            for (OnActivityBackPressedHandler handler : mListBackPressedHandler) {
                if (handler.onBackPressed()) {
                    return;
                }
            }
        }

        super.onBackPressed();
    }

    /**
     * Errors while loading the image are logged and swallowed.
     */
    protected void into(String url, ImageView view) {
        try {
            ImageUtil.into(this, url, view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread by EventBus; the message appears as an info dialog, not as a
     * toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetToastEvent(ToastEvent event) {
        showInfoDialog(event.msg);
    }
    //====================对外接口方法===========================end
}
