/*
 * Menu of publish actions shown over an activity: close, a part-time or task choice, a second-hand
 * product, and a picture moment. The errand choice opens a bottom pop menu built from the stored
 * activity, whose two items open the matching publish screens, and this dialog then dismisses
 * itself. The product choice opens its screen and dismisses; the moment choice starts
 * PublishMomentsActivity with extra_type PICTURE and leaves the dialog open.
 */
package com.alverix.beling.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import com.alverix.beling.R;
import com.alverix.beling.module.errand.view.activity.PublishErrandOrderActivity;
import com.alverix.beling.module.errand.view.activity.PublishTaskActivity;
import com.alverix.beling.module.mall.view.activity.PublishProductActivity;
import com.alverix.beling.module.moments.view.activity.PublishMomentsActivity;
import com.alverix.beling.utils.MyViewUtils;

import java.util.HashMap;

public class PublishDialog extends RxDialog {

    /**
     * Kept because the bottom pop menu is built with this Activity.
     */
    private Activity mActivity;
    private AlertDialog bottomPopMenu;

    public PublishDialog(Activity activity) {
        super(activity);
        this.mActivity = activity;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_publish);
        skipTools();
        setFullScreen();
        bindClickListener(R.id.iv_close, v -> {
            dismiss();
        });
        bindClickListener(R.id.ll_publish_errand_order, v -> showBottomDialog());
        bindClickListener(R.id.ll_publish_flea_product, v -> {
            goToActivity(PublishProductActivity.class);
            dismiss();
        });
        bindClickListener(R.id.ll_publish_moment, this::publishPicture);

    }

    private void publishPicture(View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("extra_type", "PICTURE");
        goToActivity(PublishMomentsActivity.class, param);
    }

    private void publishPictureAndDismiss(View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("extra_type", "PICTURE");
        goToActivity(PublishMomentsActivity.class, param);
        dismiss();
    }

    private void publishVideo(View v) {
        HashMap<String, String> param = new HashMap<>();
        param.put("extra_type", "VIDEO");
        goToActivity(PublishMomentsActivity.class, param);
    }

    private void showBottomDialog() {
        // The menu is created on first use and reused afterwards; this dialog is dismissed right
        // after the menu is shown.
        if (bottomPopMenu == null) {
            bottomPopMenu = MyViewUtils.buildBottomPopMenu(mActivity,
                    "发布兼职", v -> {
                        goToActivity(PublishErrandOrderActivity.class);
                    },
                    "发布任务", v -> {
                        goToActivity(PublishTaskActivity.class);
                    });
        }
        bottomPopMenu.show();
        dismiss();
    }
}
