/*
 * Shows the errand-runner verification status and offers the button to AuthorizationActivity only
 * when the status is 0. The query runs in onResume rather than initView, so coming back from the
 * verification screen asks for the status again.
 */
package com.alverix.beling.module.errand.view.activity;

import android.view.View;
import android.widget.TextView;

import com.be.network.callback.ResponseObserver;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.AuthStatusResponse;

/**
 * 跑腿员认证状态：未提交时可去认证（AuthorizationActivity），返回后重新查询。
 */
public class ErrandAuthStatusActivity extends FullScreenActivity {
    private TextView tvStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errand_auth_status;
    }

    @Override
    protected void initView() {
        setTopBar("跑腿员认证");
        tvStatus = findViewById(R.id.tv_status);
        bindClickListener(R.id.btn_auth, v -> goToActivity(AuthorizationActivity.class));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume shows a loading dialog until the reply or failure dismisses it.
        showLoadingDialog();
        HttpApi.getErrandApi().authStatus(map()).compose(applySchedulers(new ResponseObserver<AuthStatusResponse>() {
            @Override
            public void onSuccess(AuthStatusResponse response) {
                dismissLoadingDialog();
                // A failed reply or one without data shows the message and leaves the status text
                // and button as they were.
                if (!response.isSuccess() || response.data == null) {
                    showFailDialog(response.getMsg());
                    return;
                }
                int status = response.data.status;
                // 2 shows 已认证, 0 shows 未认证, and every other value, 1 for example, shows 审核中.
                tvStatus.setText(status == 2 ? "已认证" : status == 0 ? "未认证" : "审核中");
                // Only status 0 shows the button; after submitting, a later resume sees another
                // status and hides it.
                findViewById(R.id.btn_auth).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Throwable e) {
                dismissLoadingDialog();
                showFailDialog(e);
            }
        }));
    }
}
