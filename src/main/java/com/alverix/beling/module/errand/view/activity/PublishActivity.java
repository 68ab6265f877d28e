/*
 * Entry screen for publishing an errand order, a task, a product or a moment. Each choice opens
 * the matching publishing screen and then finishes this one. Errand and task are picked from a
 * bottom menu that is built once and reused.
 */
package com.alverix.beling.module.errand.view.activity;

import android.app.AlertDialog;
import android.view.View;

import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.mall.view.activity.PublishProductActivity;
import com.alverix.beling.module.moments.view.activity.PublishMomentsActivity;
import com.alverix.beling.utils.MyViewUtils;

public class PublishActivity extends FullScreenActivity {

    private AlertDialog bottomPopMenu;

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        bindClickListener(R.id.iv_close, v -> finish());
        bindClickListener(R.id.ll_publish_errand_order, v -> showBottomDialog());
        // Opens product publishing and closes this screen.
        bindClickListener(R.id.ll_publish_flea_product, v -> {
            goToActivity(PublishProductActivity.class);
            finish();
        });
        bindClickListener(R.id.ll_publish_moment, v -> {
            // Moments opened from this button always use extra_type PICTURE.
            goToActivity(PublishMomentsActivity.class, map("extra_type", "PICTURE"));
            finish();
        });
    }

    /**
     * The picture and video helpers differ only in the extra_type they pass.
     */
    private void publishPictureMoment(View view) {
        goToActivity(PublishMomentsActivity.class, map("extra_type", "PICTURE"));
        finish();
    }

    private void publishVideoMoment(View view) {
        goToActivity(PublishMomentsActivity.class, map("extra_type", "VIDEO"));
        finish();
    }

    private void showBottomDialog() {
        // Unlike the same menu on the order list screen, each choice here also finishes this
        // screen.
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(this, "发布兼职", v -> {
                        goToActivity(PublishErrandOrderActivity.class);
                        finish();
                    },
                    "发布任务", v -> {
                        goToActivity(PublishTaskActivity.class);
                        finish();
                    });
        }
        bottomPopMenu.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }
}
