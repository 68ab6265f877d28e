/*
 * Full-screen login screen that works like LoginActivity and is the screen ForgetPswActivity opens
 * after a password change. It prefills the phone from the saved account and gates login on both
 * storage permissions, requesting any missing ones and aborting that tap. A successful LoginTask
 * opens MainActivity and finishes; an error shows a dialog and re-enables the button. On each
 * start it shows the privacy dialog until its listener has stored AGREE_PRIVACY. A forgot-password
 * result with code 1 puts the returned phone into the phone field and clears the password.
 */
package com.alverix.beling.module.login.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.be.utils.common.SPUtils;
import com.be.utils.task.TaskManager;
import com.alverix.beling.Config;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.task.LoginTask;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.PrivacyUtils;
import com.xuexiang.xui.widget.textview.supertextview.SuperButton;

public class LoginActivity2 extends FullScreenActivity {

    private SuperButton btLogin;
    private EditText etTel, etPsw;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initView() {
        transparencyBar();
        btLogin = findViewById(R.id.bt_login);

        etTel = findViewById(R.id.et_tel);
        etPsw = findViewById(R.id.et_password);

        Account account = AccountUtil.get().getAccount();
        // A missing saved account leaves the phone field empty.
        String tel = account != null ? account.getPhone() : "";
        etTel.setText(tel);

        bindClickListener(R.id.ll_register, v -> goToActivity(RegisterActivity.class));
        bindClickListener(R.id.tv_forget, v -> goToActivityForResult(ForgetPswActivity.class, 1));
        bindClickListener(R.id.bt_login, v -> login());

        bindClickListener(R.id.tv_user_protocol, v -> web(Constants.USER_AGREEMENT_URL));
        bindClickListener(R.id.tv_privacy_protocol, v -> web(Constants.PRIVACY_URL));

        // With Config.AUTO_LOGIN on, a fixed password is filled after 500 ms and the button is
        // clicked through code, running the normal login() checks.
        if (Config.AUTO_LOGIN) {
            new Handler().postDelayed(() -> {
                etPsw.setText("123456");
                findViewById(R.id.bt_login).callOnClick();
            }, 500);
        }

        // Prompts at startup; the return value only matters inside login().
        checkPermission();

        // Only the listener given here sets the flag to true; until that listener runs, the dialog
        // is shown again on every start of this screen.
        if (!SPUtils.getBoolean("AGREE_PRIVACY")) {
            PrivacyUtils.showPrivacyDialog(this, (dialog, which) -> {
                dialog.dismiss();
                SPUtils.put("AGREE_PRIVACY", true);
            });
        }

    }

    @Override
    protected void initData() {

    }

    /**
     * The button is disabled before the task is queued and re-enabled only in onError. On success
     * the screen finishes instead, so a second login can't be started while one is pending.
     */
    private void login() {
        if (!checkPermission()) {
            return;
        }

        btLogin.setEnabled(false);
        showLoadingDialog("正在登录...");
        String tel = etTel.getText().toString();
        String psw = etPsw.getText().toString();

        TaskManager.get().addTask(new LoginTask(tel, psw) {
            @Override
            public void ok() {
                dismissLoadingDialog();

                goToActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(String text) {
                dismissLoadingDialog();
                showFailDialog(text);
                btLogin.setEnabled(true);
            }
        });
    }

    /**
     * Returns true only when every listed permission is granted. Otherwise it requests the
     * missing ones in one request and returns false, so login needs another tap after granting.
     */
    private boolean checkPermission() {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (isGranted(permissions)) {
            return true;
        } else {
            requestPermissions(null, permissions);

            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code 1 alone, whatever the request code; an empty returned number
        // leaves both fields unchanged.
        if (resultCode == 1) {
            String tel = data.getStringExtra("tel");
            if (notEmpty(tel)) {
                etTel.setText(tel);

                etPsw.setText("");
                etPsw.requestFocus();
            }
        }
    }
}
