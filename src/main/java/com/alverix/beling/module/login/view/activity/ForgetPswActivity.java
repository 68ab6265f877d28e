/*
 * Lets a user reset or change a password through a phone captcha. initView reads the "extra_type"
 * extra to pick modify or forget mode. The mode sets the title, the captcha type sent to
 * getCaptcha, and whether LoginActivity2 opens after success. The captcha button stays disabled
 * while its request runs, and the 60-second countdown starts only on a successful response. commit
 * validates four fields, posts account, captcha and password to forgetPass, and on success returns
 * result code 1 with the phone number before finishing. onDestroy cancels the countdown.
 */
package com.alverix.beling.module.login.view.activity;

import android.content.Intent;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.R;
import com.alverix.beling.activity.BaseActivity;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.ButtonView;

public class ForgetPswActivity extends BaseActivity {

    ButtonView btGetCaptcha;
    CountDownButtonHelper mCountDownHelper;

    private EditText etTel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_psw;
    }

    /**
     * True only when the extra equals MODIFY_PSW; any other value keeps forget mode.
     */
    private boolean mIsModify;

    @Override
    protected void initView() {
        transparencyBar();
        if (getStringExtra("extra_type").equals("MODIFY_PSW")) {
            mIsModify = true;
        }
        setTopBar(mIsModify ? "修改密码" : "忘记密码");

        btGetCaptcha = findViewById(R.id.tv_get_captcha);
        etTel = findViewById(R.id.et_tel);
        // Shows a 60-second countdown on the captcha button once start() is called, which happens
        // only after a successful captcha response.
        mCountDownHelper = new CountDownButtonHelper(btGetCaptcha, 60);

        btGetCaptcha.setOnClickListener(v -> {
            String tel = etTel.getText().toString();

            // Disabled for the length of the request so repeated taps don't send several captcha
            // requests; both callbacks turn it back on.
            btGetCaptcha.setEnabled(false);
            String type = mIsModify ? "modify" : "forget";
            HttpApi.getMainApi().getCaptcha(map("phone", tel).add("type", type)).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
                @Override
                public void onSuccess(@NonNull ApiResponse res) {
                    btGetCaptcha.setEnabled(true);
                    if (res.isSuccess()) {
                        mCountDownHelper.start();
                    }
                    toast(res);
                }

                @Override
                public void onFailure(@NonNull Throwable e) {
                    btGetCaptcha.setEnabled(true);
                    toast(e);
                }
            }));
        });

        bindClickListener(R.id.tv_confirm, v -> commit());
    }

    private void commit() {
        // Fields are read fresh through findViewById here instead of through the cached etTel.
        String tel = ((EditText) findViewById(R.id.et_tel)).getText().toString();
        String captcha = ((EditText) findViewById(R.id.et_captcha)).getText().toString();
        String newPass = ((EditText) findViewById(R.id.et_psw)).getText().toString();
        String confirmPass = ((EditText) findViewById(R.id.et_psw_confirm)).getText().toString();

        // Checks stop at the first failure with a toast: phone, captcha, password, then equality
        // with the confirmation. An empty confirmation is caught by the equality check whenever
        // the password is non-empty.
        if (isEmpty(tel)) {
            toast("手机号不能为空");
            return;
        }

        if (isEmpty(captcha)) {
            toast("请输入验证码");
            return;
        }

        if (isEmpty(newPass)) {
            toast("请输入密码");
            return;
        }

        if (!newPass.equals(confirmPass)) {
            toast("两次输入密码不一致");
            return;
        }

        ParamsMap paramsMap = map("account", tel)
                .add("captcha", captcha)
                .add("password", newPass);
        showLoadingDialog();
        HttpApi.getMainApi().forgetPass(paramsMap).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(@NonNull ApiResponse res) {
                dismissLoadingDialog();
                if (res.isSuccess()) {
                    toast("修改成功");
                    Intent intent = new Intent();
                    intent.putExtra("tel", tel);

                    // result code 1 hands the phone number back to the login screen
                    setResult(1, intent);
                    finish();

                    // In modify mode LoginActivity2 is also started after finish(); in forget mode
                    // only the result goes back to the caller.
                    if (mIsModify) {
                        goToActivity(LoginActivity2.class);
                    }

                } else {
                    toast(res);
                }
            }

            @Override
            public void onFailure(@NonNull Throwable e) {
                dismissLoadingDialog();
                toast(e);
            }
        }));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer ticks against the button of a destroyed screen.
        mCountDownHelper.cancel();
    }
}
