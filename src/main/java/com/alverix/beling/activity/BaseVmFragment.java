/*
 * Base fragment with shared helpers: starting activities with extras, a reusable progress dialog,
 * view lookup and click binding, permission checks and requests, a confirm/cancel dialog, and
 * emptiness checks. The shorter overloads pass null defaults to the fuller ones. callPhone
 * combines several of them: it checks the call permission, then either asks for confirmation
 * through showSureCancelDialog before dialing, or requests the permission and dials once it is
 * granted. findViewById and bindClickListener use getView(), so they belong after the fragment's
 * view has been created.
 */
package com.alverix.beling.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.be.utils.common.ParamsMap;
import com.be.utils.view.DensityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.alverix.beling.view.activity.WebViewActivity;
import com.alverix.beling.view.dialog.DialogSureCancel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseVmFragment extends Fragment {

    /**
     * Created on the first showProgressDialog call and reused after that, so later calls only
     * change its message; nothing in this class dismisses it.
     */
    protected ProgressDialog mProgressDialog;


    public void goToActivity(Class cls) {
        goToActivity(cls, null);
    }

    /**
     * Each value is turned into a string with toString(), so the target activity reads every extra
     * as a String, and a null value throws NullPointerException.
     */
    public void goToActivity(Class cls, HashMap<String, Object> params) {
        Intent intent = new Intent(getActivity(), cls);
        if (params != null) {
            for (Map.Entry<String, Object> m : params.entrySet()) {
                intent.putExtra(m.getKey(), m.getValue().toString());
            }
        }
        startActivity(intent);
    }

    public void goToActivityForResult(Class cls, int requestCode) {
        goToActivityForResult(cls, null, requestCode);
    }

    /**
     * Unlike goToActivity, values are put as given, and the result comes back to this fragment's
     * onActivityResult with the same requestCode.
     */
    public void goToActivityForResult(Class cls,
                                      HashMap<String, String> params, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (params != null) {
            for (Map.Entry<String, String> m : params.entrySet()) {
                intent.putExtra(m.getKey(), m.getValue());
            }
        }
        startActivityForResult(intent, requestCode);
    }

    protected void showProgressDialog() {
        showProgressDialog("请稍后...");
    }

    /**
     * Does nothing when the fragment is detached, and any exception from creating or showing the
     * dialog is caught and printed, so a failure leaves no dialog instead of crashing.
     */
    protected void showProgressDialog(String msg) {
        try {
            if (!isDetached()) {
                if (mProgressDialog == null) {
                    mProgressDialog = new ProgressDialog(getContext());
                    // Back press can't close it, so the caller has to dismiss it.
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
     * Silently does nothing when no view with that id exists.
     */
    protected void bindClickListener(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    /**
     * The generic return type spares callers a cast; the cast is unchecked, so a wrong target type
     * fails at the call site with ClassCastException.
     */
    protected <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    protected void web(String url) {
        WebViewActivity.startCommonWeb(getContext(), "", url);
    }

    protected void web(String title, String url) {
        WebViewActivity.startCommonWeb(getContext(), "", url);
    }

    protected boolean isGranted(final String... permissions) {
        return PermissionUtils.isGranted(permissions);
    }

    protected void requestPermissions(PermissionUtils.FullCallback callback, String... permission) {
        PermissionUtils.permission(permission).callback(callback).request();
    }

    protected void showSureCancelDialog(String content, View.OnClickListener sureListener) {
        showSureCancelDialog(null, content, sureListener, null);
    }

    protected void showSureCancelDialog(String title, String content, View.OnClickListener sureListener) {
        showSureCancelDialog(title, content, sureListener, null);
    }

    /**
     * Both buttons get a wrapper that runs the given listener, if there is one, and then dismisses
     * the dialog, so callers never dismiss it themselves; the title is applied only when it is
     * non-empty.
     */
    protected void showSureCancelDialog(String title, String content, View.OnClickListener sureListener, View.OnClickListener cancelListener) {
        DialogSureCancel dialog = new DialogSureCancel(getContext());
        dialog.setContent(content);
        if (sureListener != null) {
            dialog.setSureListener(sureListener);
        }
        dialog.setSureListener(v -> {
            if (sureListener != null) {
                sureListener.onClick(v);
            }
            dialog.dismiss();
        });
        dialog.setCancelListener(v -> {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dialog.dismiss();

        });
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.show();
    }

    public ParamsMap map() {
        return new ParamsMap();
    }

    public ParamsMap map(String key, String value) {
        return map().add(key, value);
    }

    public boolean notEmpty(Object pObject) {
        return !isEmpty(pObject);
    }

    protected int dp2px(float val) {
        return DensityUtils.dp2px(getContext(), val);
    }

    protected boolean notNull(Object object) {
        return !isNull(object);
    }

    /**
     * True only for null, an empty String or an empty ArrayList; any other object counts as
     * non-empty. For example, "" and new ArrayList<>() give true, while an empty LinkedList gives
     * false.
     */
    public boolean isEmpty(Object pObject) {
        if (pObject == null) {
            return true;
        }
        if (pObject instanceof String) {
            return TextUtils.isEmpty((String) pObject);
        }
        if (pObject instanceof ArrayList) {
            return ((ArrayList) pObject).isEmpty();
        } else {
            return false;
        }
    }

    protected boolean isNull(Object pObj) {
        return pObj == null;
    }

    /**
     * A null or empty number is ignored. When CALL_PHONE is already granted, the user confirms
     * first; otherwise the permission is requested, and on grant the call is placed at once
     * without the confirm dialog.
     */
    protected void callPhone(final String tel) {
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        if (isGranted(Manifest.permission.CALL_PHONE)) {
            showSureCancelDialog("是否拨打电话", tel, view -> PhoneUtils.call(tel));
        } else {
            requestPermissions(
                    new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            PhoneUtils.call(tel);
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        }
                    },
                    Manifest.permission.CALL_PHONE);
        }
    }
}
