/*
 * Registers a new account with phone, captcha and password, plus an optional city, school and
 * invite code. The captcha button asks getCaptcha for a "register" captcha under a loading dialog,
 * and starts a 60-second countdown only on success. The city and school fields open pickers on
 * focus or click. The city picker fills mAddress. The school picker reads mListSchool, which
 * initData preloads; if it is still null, onClickSchoolSelector fetches the list. register
 * validates the required fields, adds address and school only when they were picked, and finishes
 * on a successful response.
 */
package com.alverix.beling.module.login.view.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.be.network.callback.ResponseObserver;
import com.be.utils.common.ParamsMap;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.School;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.SchoolListResponse;
import com.alverix.beling.utils.CityPicker;
import com.alverix.beling.utils.DataPicker;
import com.xuexiang.xui.utils.CountDownButtonHelper;
import com.xuexiang.xui.widget.button.ButtonView;

import java.util.List;

public class RegisterActivity extends FullScreenActivity {

    ButtonView btGetCaptcha;
    CountDownButtonHelper mCountDownHelper;

    private EditText etInviteCode;
    private EditText etSchool;
    private TextView tvCity;
    private EditText etTel, etCity;
    /**
     * Created on the first city pick and updated in place afterwards; sent as address only when
     * non-null.
     */
    private Address mAddress;

    /**
     * Cached school list; while it is null, opening the selector triggers a fresh load.
     */
    private List<School> mListSchool;
    /**
     * Last picked school; register sends only its id.
     */
    private School mSelSchool;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        btGetCaptcha = findViewById(R.id.tv_get_captcha);
        etTel = findViewById(R.id.et_tel);
        etCity = findViewById(R.id.et_city);
        etSchool = findViewById(R.id.et_school);
        tvCity = findViewById(R.id.tv_city);
        etInviteCode = findViewById(R.id.et_invite_code);
        // The countdown starts only after a successful captcha response.
        mCountDownHelper = new CountDownButtonHelper(btGetCaptcha, 60);
        btGetCaptcha.setOnClickListener(v -> {
            String tel = etTel.getText().toString();

            // Disabled with a loading dialog for the request's duration; both callbacks dismiss
            // the dialog and re-enable the button.
            btGetCaptcha.setEnabled(false);
            showLoadingDialog();
            HttpApi.getMainApi().getCaptcha(map("phone", tel).add("type", "register")).compose(applySchedulers(new ResponseObserver<ApiResponse>() {

                @Override
                public void onSuccess(@NonNull ApiResponse res) {
                    dismissLoadingDialog();
                    btGetCaptcha.setEnabled(true);
                    if (res.isSuccess()) {
                        mCountDownHelper.start();
                    }
                    toast(res);
                }

                @Override
                public void onFailure(@NonNull Throwable e) {
                    dismissLoadingDialog();
                    btGetCaptcha.setEnabled(true);
                    toast(e);
                }
            }));
        });

        bindClickListener(R.id.tv_jump_policy, v -> web(Constants.PRIVACY_URL));
        bindClickListener(R.id.tv_jump_user_agreement, v -> web(Constants.USER_AGREEMENT_URL));
        bindClickListener(R.id.btn_register, v -> {
            register();
        });
        // Focus opens the picker on the first tap into the field, and the click listener covers
        // later taps while it already has focus.
        etCity.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showCityPicker();
            }
        });
        etCity.setOnClickListener(v -> showCityPicker());

        etSchool.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                onClickSchoolSelector();
            }
        });
        etSchool.setOnClickListener(v -> onClickSchoolSelector());

        setTopBar("使用手机号注册");
    }

    private void showCityPicker() {

        CityPicker.show(RegisterActivity.this, (p, c, a) -> {

            // The first pick builds the Address. Later picks overwrite province, city and district
            // on the same object, keeping its fourth value as first set.
            if (mAddress == null) {
                mAddress = new Address(p, c, a, "");
            } else {
                mAddress.setProvince(p);
                mAddress.setDistrict(a);
                mAddress.setCity(c);
            }
            // The picked place is shown in tvCity, not in the etCity field that opened the picker.
            tvCity.setText(mAddress.getShortAddress());
        }, false);
    }

    private void register() {
        String tel = ((EditText) findViewById(R.id.et_tel)).getText().toString();
        String captcha = ((EditText) findViewById(R.id.et_captcha)).getText().toString();
        String psw = ((EditText) findViewById(R.id.et_psw)).getText().toString();
        String pswConfirm = ((EditText) findViewById(R.id.et_psw_confirm)).getText().toString();
        String inviteCode = etInviteCode.getText().toString();

        // Checks stop at the first failure with a toast, in this order: phone, captcha, password,
        // then equality with the confirmation.
        if (isEmpty(tel)) {
            toast("手机号不能为空");
            return;
        }

        if (isEmpty(captcha)) {
            toast("请输入验证码");
            return;
        }

        if (isEmpty(psw)) {
            toast("请输入密码");
            return;
        }

        if (!psw.equals(pswConfirm)) {
            toast("两次输入密码不一致");
            return;
        }

        // The invite code is always sent, even when empty; address and school are added only when
        // they were picked.
        ParamsMap map = map("account", tel)
                .add("captcha", captcha)
                .add("password", psw)
                .add("inviteCode", inviteCode);
        if (mAddress != null) {
            map.add("address", mAddress);
        }
        if (mSelSchool != null) {
            map.add("school", mSelSchool.getId());
        }

        showLoadingDialog();
        HttpApi.getMainApi().register(map).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
            @Override
            public void onSuccess(@NonNull ApiResponse res) {
                dismissLoadingDialog();
                if (res.isSuccess()) {
                    toast("注册成功");
                    // No result is set, so the login screen keeps its phone field as it was.
                    finish();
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

    private void onClickSchoolSelector() {
        // The cached list is used when present. Otherwise the list is loaded under a loading
        // dialog, and only a successful response is cached and shown.
        if (mListSchool != null) {
            showSchoolSelector(mListSchool);
        } else {
            showLoadingDialog();
            loadSchoolList(new ResponseObserver<SchoolListResponse>() {
                @Override
                public void onSuccess(@NonNull SchoolListResponse response) {
                    dismissLoadingDialog();
                    if (response.isSuccess()) {
                        mListSchool = response.data;
                        showSchoolSelector(mListSchool);
                    } else {
                        toast(response);
                    }
                }

                @Override
                public void onFailure(@NonNull Throwable e) {
                    dismissLoadingDialog();
                    toast(e);
                }
            });
        }
    }

    private void showSchoolSelector(List<School> schools) {
        DataPicker.showSchoolList(this, schools, school -> {
            // Keeps the choice for register and shows the school name in tv_school.
            mSelSchool = school;
            ((TextView) findViewById(R.id.tv_school)).setText(mSelSchool.getSchoolName());
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the captcha countdown when the screen is destroyed.
        mCountDownHelper.cancel();
    }

    @Override
    protected void initData() {
        // preload the school list so the selector opens without waiting
        loadSchoolList(new ResponseObserver<SchoolListResponse>() {
            @Override
            public void onSuccess(@NonNull SchoolListResponse response) {
                // The data is cached whatever isSuccess reports. A failure leaves mListSchool
                // null, so opening the selector loads the list again.
                mListSchool = response.data;
            }

            @Override
            public void onFailure(@NonNull Throwable e) {

            }
        });

    }

    /**
     * Shared by initData and onClickSchoolSelector; the observer passed in decides how the result
     * is used.
     */
    private void loadSchoolList(ResponseObserver<SchoolListResponse> observer) {
        HttpApi.getMainApi().getSchoolList(map()).compose(applySchedulers(observer));
    }
}
