/*
 * Shows the signed-in account's avatar, nickname, user id, signature and phone, and lets the user
 * change the avatar, nickname and signature, open password change or more settings, or log out.
 * Displayed values are read from the account held by AccountUtil: refreshUI reads it on each
 * resume and after a successful edit. An avatar change uploads the cropped image, sends its URL to
 * the user API and only then stores it locally. Nickname and signature go through editor
 * activities whose OK results trigger a reload of the whole account from the server.
 */
package com.alverix.beling.view.activity;

import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.be.utils.task.TaskManager;
import com.be.utils.view.ImageUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.common.view.activity.EditNickNameActivity;
import com.alverix.beling.module.common.view.activity.EditSignatureNameActivity;
import com.alverix.beling.module.login.view.activity.ForgetPswActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.module.task.UploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.net.response.UserInfoResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.PicSelectUtil;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.util.List;

public class UserInfoActivity extends FullScreenActivity {

    /**
     * Filled by the view binder during ButterKnife.bind in initView and nulled again by its
     * unbind.
     */
    RelativeLayout rl_head;
    RadiusImageView iv_head;
    RelativeLayout rl_tel;
    RelativeLayout rl_nick;
    RelativeLayout rl_modify_psw;
    RelativeLayout rl_qr_code;

    TextView tv_phone;
    TextView tv_nick;
    TextView tv_user_id;
    TextView tvSignature;

    @Override
    protected void initView() {
        // Binding has to happen first, since the click handlers and refreshUI read and write these
        // view fields.
        ButterKnife.bind(this);
        setTopBar("设置");
        bindClickListener(R.id.tv_logout, v -> onClickLogout());
        bindClickListener(R.id.rl_modify_psw, v -> {
            // Password change reuses ForgetPswActivity, told by extra_type MODIFY_PSW which mode
            // to open in.
            goToActivity(ForgetPswActivity.class, map("extra_type", "MODIFY_PSW"));
        });

        // 头像
        bindClickListener(R.id.rl_head, v -> {
            // Asks for one cropped image; the result is handled only when exactly one item comes
            // back, so an empty or larger list is ignored and cancel does nothing.
            PicSelectUtil.pickAndCrop(this, 1, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(List<LocalMedia> result) {
                    if (result.size() == 1) {
                        LocalMedia media = result.get(0);
                        showLoadingDialog();
                        // The compressed path of the picked media is uploaded; the loading dialog
                        // shown just before stays up through upload and edit call, and the
                        // success, API-failure and upload-error paths each dismiss it.
                        TaskManager.get().addTask(new UploadImgTask(media.getCompressPath()) {
                            @Override
                            public void ok(String url) {
                                // The uploaded URL is sent to the server first, and only on a
                                // successful response is it stored in AccountUtil and shown, so a
                                // rejected edit leaves the local avatar unchanged.
                                HttpApi.getUserApi().editUserInfo(map(
                                        "avatar", url
                                )).compose(applySchedulers(new ResponseObserver<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse data) {
                                        dismissLoadingDialog();
                                        if (data.isSuccess()) {
                                            AccountUtil.get().setAvatar(url);
                                            refreshUI();
                                        } else {
                                            showFailDialog(data);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        dismissLoadingDialog();
                                        showFailDialog(e);
                                    }
                                }));
                            }

                            @Override
                            public void onError(String msg) {
                                dismissLoadingDialog();
                                showFailDialog(msg);
                            }
                        });
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        });

        // 昵称
        bindClickListener(R.id.rl_nick, v -> {
            Intent intent = new Intent(this, EditNickNameActivity.class);
            // The currently shown nickname is handed over as the editor's starting value under
            // extra_value.
            intent.putExtra("extra_value", tv_nick.getText().toString());
            // Request code EDIT_NICK_NAME must match the check in onActivityResult. The signature
            // editor uses EDIT_SIGNATURE in the same way.
            startActivityForResult(intent, Constants.REQUEST_CODE.EDIT_NICK_NAME);
        });

        // 签名
        bindClickListener(R.id.rl_signature, v -> {
            Intent intent = new Intent(this, EditSignatureNameActivity.class);
            intent.putExtra("extra_value", tvSignature.getText().toString());
            // The signature editor uses the same extra_value key as the nickname editor; only the
            // request code tells the two results apart in onActivityResult.
            startActivityForResult(intent, Constants.REQUEST_CODE.EDIT_SIGNATURE);
        });

        bindClickListener(R.id.rl_more, v -> {
            goToActivity(MoreSettingActivity.class);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_CODE.OK are ignored. On OK a non-empty returned value is shown
        // at once, and the account is reloaded even when data is null or the value empty.
        if (requestCode == Constants.REQUEST_CODE.EDIT_NICK_NAME) {
            if (resultCode == Constants.RESULT_CODE.OK) {
                if (data != null) {
                    String value = data.getStringExtra("extra_value");
                    if (notEmpty(value)) {
                        tv_nick.setText(value);
                    }
                }
                // The reload ends in refreshUI, which can overwrite the text just set with the
                // server's value.
                reloadAccountInfo();
            }
        } else if (requestCode == Constants.REQUEST_CODE.EDIT_SIGNATURE) {
            if (resultCode == Constants.RESULT_CODE.OK) {
                if (data != null) {
                    String value = data.getStringExtra("extra_value");
                    if (notEmpty(value)) {
                        tvSignature.setText(value);
                    }
                }
                reloadAccountInfo();
            }
        }
    }

    /**
     * Nickname, avatar and signature are copied into AccountUtil (the signature is set on the
     * stored account before the nickname setter writes it back). refreshUI still runs when the
     * response carries no account.
     */
    private void reloadAccountInfo() {
        showLoadingDialog();
        // Sends an empty parameter map; the dialog shown above is dismissed in both the success
        // and failure callbacks.
        HttpApi.getUserApi().getUserInfo(map()).compose(applySchedulers(new ResponseObserver<UserInfoResponse>() {
            @Override public void onSuccess(UserInfoResponse data) {
                dismissLoadingDialog();
                if (data.isSuccess()) {
                    Account account = data.data;
                    if (account != null) {
                        AccountUtil.get().getAccount().setAuto(account.getAuto());
                        AccountUtil.get().setNickName(account.getNickname());
                        AccountUtil.get().setAvatar(account.getAvatar());
                    }
                    refreshUI();
                } else {
                    showFailDialog(data);
                }
            }
            @Override public void onFailure(Throwable e) {
                dismissLoadingDialog();
                showFailDialog(e);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume shows account changes made while another screen was on top.
        refreshUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Every value comes from AccountUtil's stored account, not from a server response, so callers
     * must update AccountUtil before calling this.
     */
    final void refreshUI() {
        Account account = AccountUtil.get().getAccount();
        ImageUtil.into(this, account.getAvatar(), iv_head);
        tv_nick.setText(account.getNickname());
        tv_user_id.setText(account.getUserId());
        String auto = account.getAuto();
        // The signature is only written when non-empty; for example an empty auto from the server
        // leaves the value just returned by the signature editor on screen.
        if (notEmpty(auto)) {
            tvSignature.setText(auto);
        }
        tv_phone.setText(account.getPhone());
    }

    private void onClickLogout() {
        showLoadingDialog("正在登出..");
        // Both callbacks go on to logout, so a TUIKit error never stops the user from leaving the
        // account.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                logout();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                logout();
            }
        });
    }

    private void logout() {
        // The login flag is cleared before navigating, so the login screen starts with the account
        // already marked logged out.
        AccountUtil.get().setLogin(false);
        dismissLoadingDialog();
        Intent intent = new Intent(this, LoginActivity2.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back cannot return to
        // this screen or to others opened while signed in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
