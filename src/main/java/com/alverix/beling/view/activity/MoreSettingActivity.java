/*
 * Settings screen with two live actions reached through onClick. One picks and crops a
 * conversation background, uploads it and saves it to the user profile. The other is a two-step
 * account deletion that logs the user out on success. Butter Knife fills the view fields in
 * initView. Each network path shows a loading dialog first and dismisses it in both its success
 * and its failure callback.
 */
package com.alverix.beling.view.activity;

import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.be.network.callback.ResponseObserver;
import com.be.utils.task.TaskManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.module.task.UploadImgTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.ApiResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.MyViewUtils;
import com.alverix.beling.utils.PicSelectUtil;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.util.List;

public class MoreSettingActivity extends FullScreenActivity {
    /**
     * These fields are package-private so the generated binder in this package can assign them
     * directly.
     */
    TextView tvSignature;
    RelativeLayout rlSignature;
    RelativeLayout rlConversation;
    RelativeLayout rlWriteOut;

    /**
     * Click target for the bound rows. A click on rl_signature also arrives here, falls to default
     * and does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_conversation_back:
                // Asks for one image, cropped to the screen width and to the screen height minus
                // dp2px(100).
                PicSelectUtil.pickAndCrop(this, 1, MyViewUtils.getScreenWidth(this),
                        MyViewUtils.getScreenHeight(this) - dp2px(100), new OnResultCallbackListener<LocalMedia>() {

                            @Override
                            public void onResult(List<LocalMedia> result) {
                                // Any result other than exactly one image, including an empty
                                // list, is ignored, so uploadBackUrl can safely take index 0.
                                if (result.size() != 1)
                                    return;
                                uploadBackUrl(result);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.rl_write_out:
                showWriteOutDialog();
                break;
            default:
        }
    }

    private void showWriteOutDialog() {
        // Because of autoDismiss(false) and cancelable(false), only the buttons close this dialog,
        // so each handler dismisses it itself.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("注销帐号")
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("确定")
                .onPositive((askDialog, which) -> {
                    askDialog.dismiss();
                    // Second confirmation. Only its confirm button sends the request; the other
                    // button just closes the dialog.
                    DialogLoader.getInstance().showConfirmDialog(this, "是否确认注销帐号", "确定注销", (confirmDialog, button) -> {
                        confirmDialog.dismiss();
                        showLoadingDialog();
                        // On success the local login is cleared through logout. A non-success
                        // response or a transport error is shown in a failure dialog.
                        HttpApi.getUserApi().writeOut(map())
                                .compose(applySchedulers(new ResponseObserver<ApiResponse>() {
                                    @Override
                                    public void onSuccess(ApiResponse data) {
                                        dismissLoadingDialog();
                                        if (data.isSuccess()) {
                                            toast("账号已注销");
                                            logout();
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
                    }, "我再想想", (confirmDialog, button) -> confirmDialog.dismiss());
                })
                .negativeText("取消")
                .onNegative((askDialog, which) -> askDialog.dismiss())
                .build();

        dialog.setContent("确认要注销该帐号？注销后账号将不能使用");

        if (dialog.getContentView() != null) {
            // Lets any links in the content text be tapped. The null check covers a dialog that
            // has no content view.
            dialog.getContentView().setMovementMethod(LinkMovementMethod.getInstance());
        }

        dialog.show();
    }

    private void uploadBackUrl(List<LocalMedia> result) {
        showLoadingDialog("正在上传...");
        // Uploads the file at the picked image's getCompressPath. The task calls ok with the
        // hosted URL, or onError with a message.
        TaskManager.get().addTask(new UploadImgTask(result.get(0).getCompressPath()) {
            @Override
            public void ok(String url) {
                // The URL is sent to the profile under the key newsUrl. Only after the server
                // reports success is it cached in AccountUtil and the screen closed.
                HttpApi.getUserApi().editUserInfo(map("newsUrl", url))
                        .compose(HttpApi.applySchedulers(new ResponseObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse data) {
                                dismissLoadingDialog();
                                if (data.isSuccess()) {
                                    showSucDialog("修改成功");
                                    AccountUtil.get().setConversationUrl(url);
                                    finish();
                                } else {
                                    showFailDialog(data);
                                }
                            }

                            @Override
                            public void onFailure(Throwable e) {
                                dismissLoadingDialog();
                                showFailDialog(e.getMessage());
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

    final void logout() {
        // The login flag is cleared before the login screen starts. The task flags wipe the
        // current back stack, so Back cannot return to this screen.
        AccountUtil.get().setLogin(false);
        dismissLoadingDialog();
        Intent intent = new Intent(this, LoginActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Binding must run before any use of the view fields, which stay null until bound.
        ButterKnife.bind(this);
        setTopBar("更多");
    }
}
