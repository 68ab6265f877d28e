/*
 * About screen that sets its title, opens the privacy policy and user agreement pages through web,
 * answers the update row with a fixed toast and shows the app version name.
 */
package com.alverix.beling.view.activity;

import android.widget.TextView;

import com.alverix.beling.App;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;

public class AboutActivity extends FullScreenActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        setTopBar("关于我们");
        bindClickListener(R.id.ll_policy, view -> web(Constants.PRIVACY_URL));
        bindClickListener(R.id.ll_user_agreement, view -> web(Constants.USER_AGREEMENT_URL));
        bindClickListener(R.id.ll_update, view -> {
            toast("已是最新版本");
        });
        TextView tvVersion = findViewById(R.id.tv_version);
        // With a version name of "1.2.0" this shows "Version 1.2.0".
        tvVersion.setText("Version " + App.getVersionName());
    }
}
