/*
 * Shows a full-screen splash image, then routes the user once a 500 ms animation ends. During the
 * animation, a splash image URL cached in ConfigInfoUtil is shown at once. A network request
 * fetches the current URL, stores it back into ConfigInfoUtil and loads it. When the animation
 * ends, onSplashFinished checks the stored account: if it is marked logged in, the stored sign is
 * decrypted into a password and a LoginTask is queued, which opens MainActivity on success or
 * LoginActivity2 on error; otherwise LoginActivity2 opens directly.
 */
package com.alverix.beling.module.common.view.activity;

import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.be.network.callback.ResponseObserver;
import com.be.utils.encrypt.AesUtil;
import com.be.utils.task.TaskManager;
import com.be.utils.view.ImageUtil;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Account;
import com.alverix.beling.module.common.bean.ConfigInfo;
import com.alverix.beling.module.index.view.MainActivity;
import com.alverix.beling.module.login.view.activity.LoginActivity2;
import com.alverix.beling.module.task.LoginTask;
import com.alverix.beling.net.HttpApi;
import com.alverix.beling.net.response.SplashImgResponse;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.ConfigInfoUtil;
import com.xuexiang.xui.utils.KeyboardUtils;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.Utils;

public class SplashActivity extends FullScreenActivity  {

    /**
     * Built in code by initView rather than from a layout resource; it carries the background
     * drawable, runs the splash animation, and has its background recycled in onDestroy.
     */
    protected LinearLayout mWelcomeLayout;

    @Override
    protected void initView() {
        //创建LinearLayout作为容器
        mWelcomeLayout = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mWelcomeLayout.setLayoutParams(params);
        mWelcomeLayout.setOrientation(LinearLayout.VERTICAL);
        // 设置欢迎页的参数
        setContentView(mWelcomeLayout);

        // Fills the container on top of the background drawable, so a loaded splash image covers
        // img_splash while an unloaded one leaves it visible.
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWelcomeLayout.addView(imageView);

        // 设置欢迎页的背景相关逻辑
        Utils.setBackground(this, mWelcomeLayout,  R.drawable.img_splash);
        // 欢迎页动画
        startSplash(false);

        StatusBarUtils.setStatusBarLightMode(this);

        // The URL cached by an earlier launch is shown first, so an image appears without waiting
        // for the request below.
        ConfigInfo configInfo = ConfigInfoUtil.get().getConfigInfo();
        if (configInfo!=null && notEmpty(configInfo.getSplashImgUrl())){
            ImageUtil.into(this, configInfo.getSplashImgUrl(), imageView);
        }

        // The fetched URL is saved through setSplashImgUrl, so the next launch starts with it from
        // the cache above.
        HttpApi.getMainApi().splashImg(map())
                .compose(applySchedulers(new ResponseObserver<SplashImgResponse>() {
                    @Override
                    public void onSuccess(SplashImgResponse data) {
                        // The response can arrive after navigation has already finished this
                        // activity, so nothing is loaded into a destroyed one.
                        if (isDestroyed()){
                            return ;
                        }
                        if (data.isSuccess()){
                            String imgUrl = data.data;
                            ConfigInfoUtil.get().setSplashImgUrl(imgUrl);
                            into(imgUrl, imageView);
                        }
                    }

                    // A failed request is ignored; the cached image or the background drawable
                    // stays on screen.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                }));
    }

    /**
     * 欢迎页开始动画
     *
     * @param enableAlphaAnim 是否启用欢迎页的动画
     */
    protected void startSplash(boolean enableAlphaAnim) {
        // With true, the layout fades from 0.2 to full opacity; with false, alpha stays at 1.0, so
        // nothing visibly changes but the animation still serves as the delay before
        // onSplashFinished.
        if (enableAlphaAnim) {
            AlphaAnimation anim = new AlphaAnimation(0.2f, 1f);
            startSplashAnim(anim);
        } else {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 1.0f);
            startSplashAnim(anim);
        }
    }

    /**
     * 欢迎页开始动画
     *
     * @param anim 欢迎页动画
     */
    private void startSplashAnim(Animation anim) {
        Utils.checkNull(anim, "Splash Animation can not be null");
        // This 500 ms is the whole splash delay in both modes, because navigation starts only from
        // onAnimationEnd.
        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onSplashFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        mWelcomeLayout.startAnimation(anim);
    }

    @Override
    protected void onDestroy() {
        // recycle bg
        Utils.recycleBackground(mWelcomeLayout);
        super.onDestroy();
    }

    /**
     * Called when the splash animation ends; every branch opens the next screen and finishes this
     * one.
     */
    public void onSplashFinished() {
        Account account = AccountUtil.get().getAccount();
        if (account!=null && account.isLogin()){
            String sign = account.getSign();
            String phone = account.getPhone();
            // Stays empty if decryption throws, in which case the LoginTask is given an empty
            // password.
            String password = "";
            try {
                password = AesUtil.decrypt(sign, Constants.KEY.SIGN_AES);
            } catch (Exception e) {
                e.printStackTrace();
            }
            TaskManager.get().addTask(new LoginTask(phone, password) {
                @Override
                public void ok() {
                    goToActivity(MainActivity.class);
                    // Finishing removes the splash from the back stack, so back from the next
                    // screen does not return here.
                    finish();
                }

                @Override
                public void onError(String msg) {
                    goToActivity(LoginActivity2.class);
                    finish();
                }
            });
        }else {
            goToActivity(LoginActivity2.class);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Because of the short-circuit, the default key handling runs only when the KeyboardUtils
        // check returns true; otherwise false is returned without calling super.
        return KeyboardUtils.onDisableBackKeyDown(keyCode) && super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is used; initView builds the view tree and calls setContentView
        // itself.
        return 0;
    }

    @Override
    protected void initData() {

    }
}
