/*
 * Provides a base fragment that inflates getResourceLayout in onCreateView and, once the host
 * activity has been created, passes that root view to initViewAndData. It repeats the activity
 * helpers for navigation, dialogs, permissions and phone calls, getting its context from
 * getActivity or getContext, and keeps its own single loading dialog. On detach it unregisters
 * from EventBus, but only if it is registered.
 */
package com.alverix.beling.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.be.utils.common.ParamsMap;
import com.be.utils.view.DensityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.utils.DialogUtil;
import com.alverix.beling.view.activity.WebViewActivity;
import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:基类Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onCreateView and handed to initViewAndData.
     */
    protected View rootView;
    /**
     * Created on demand by showLoadingDialog and set back to null when dismissed, as in the
     * activity base.
     */
    private MiniLoadingDialog mDialogLoading;


    public abstract void initViewAndData(View rootView);
    public abstract int getResourceLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getResourceLayout(), container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs only after onCreateView has stored rootView, so subclasses receive an inflated
        // view.
        initViewAndData(rootView);
    }
    /**
     * 进入页面
     */
    public void goToActivity(Class c) {
        goToActivity(c,null);
    }
    /**
     * 进入页面
     */
    public void goToActivity(Class c, HashMap<String, Object> map) {
        // Each map value is put in as its toString() text, so receivers read every extra with
        // getStringExtra.
        Intent intent = new Intent(getActivity(), c);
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
    public void goToActivityForResult(Class mClass, int requestCode) {
        goToActivityForResult(mClass, null, requestCode);
    }

    public void goToActivityForResult(Class mClass, HashMap<String, String> mMap, int requestCode) {
        Intent i = new Intent(getActivity(), mClass);
        if (mMap != null) {
            Iterator<Map.Entry<String, String>> it = mMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                i.putExtra(entry.getKey(), entry.getValue());
            }

        }
        // Uses the fragment's startActivityForResult, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(i, requestCode);
    }


    protected void bindClickListener(@IdRes int resId, View.OnClickListener onClickListener) {
        View view = findViewById(resId);
        if (view != null) {
            view.setOnClickListener(onClickListener);
        }
    }

    /**
     * Searches the fragment's view from getView(), so it can only be used while that view exists,
     * between onCreateView and onDestroyView.
     */
    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    protected void web(String url) {
        WebViewActivity.startCommonWeb(getContext(), "", url);
    }

    protected void web(String title,String url) {
        WebViewActivity.startCommonWeb(getContext(), title, url);
    }

    protected boolean isNull(Object object) {
        return object == null;
    }

    protected boolean isGranted(final String... permission) {
        return PermissionUtils.isGranted(permission);
    }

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

    protected void showSureCancelDialog(String title, String tips, View.OnClickListener okListener, View.OnClickListener cancleListener) {
        DialogUtil.showSureCancelDialog(getContext(), title, tips, okListener, cancleListener);
    }

    public void showLoadingDialog() {
        showLoadingDialog("请稍后...");

    }

    protected void showLoadingDialog(String msg) {
        // Dismissing first clears mDialogLoading while attached, so a new dialog is built with
        // this call's msg; when detached, nothing is shown.
        dismissLoadingDialog();
        try {
            if (!isDetached()) {
                if (mDialogLoading == null) {
                    mDialogLoading = DialogUtil.createLoadingDialog(getContext(), msg);
                }
                mDialogLoading.show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //******Dialog Start**************
    public void showFailDialog(ApiResponse apiResponse) {
        DialogUtil.showFailDialog(getContext(), apiResponse.getMsg());
    }

    public void showFailDialog(Throwable e) {
        DialogUtil.showFailDialog(getContext(), e.getMessage());
    }

    public void showFailDialog(String msg) {
        DialogUtil.showFailDialog(getContext(), msg);
    }

    protected void showSucDialog(String msg) {
        DialogUtil.showSuccessDialog(getContext(), msg);
    }

    protected void showInfoDialog(String msg) {
        DialogUtil.showInfoDialog(getContext(), msg);
    }

    //*******Dialog End*************

    public void dismissLoadingDialog() {
        try {
            // While detached, the dialog is neither dismissed nor cleared; errors are logged and
            // swallowed.
            if (!isDetached()) {
                if (mDialogLoading != null) {
                    mDialogLoading.dismiss();
                    mDialogLoading = null;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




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
        return DensityUtils.dp2px(getContext(), dpValue);
    }

    protected boolean notNull(Object object) {
        return !isNull(object);
    }

    /**
     * Only null, an empty String or an empty ArrayList count as empty; other types always return
     * false.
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
        // Unlike the activity version, an empty number does nothing, with no failure dialog.
        if (!TextUtils.isEmpty(tel)) {
            if (isGranted(Manifest.permission.CALL_PHONE)) {
                // Permission already held: the user confirms before the call is placed.
                showSureCancelDialog("是否拨打电话", tel, view -> PhoneUtils.call(tel));
            } else {
                // If permission is newly granted the call is placed without confirmation; a denial
                // does nothing.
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
        }
    }




    @Override
    public void onDetach() {
        super.onDetach();
        // This class never registers itself, so the check skips unregistering when nothing
        // registered the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
