/*
 * Collects a verification form of name, phone, school, region, detail address, two ID card images
 * and a student card image, then submits it. The region comes from CityPicker into mAddress, and
 * the school from a fetched list via DataPicker into mSchool. commit validates the form, then
 * queues an UploadPictureTask on TaskManager that uploads the images and posts the authorization
 * call through runOnUiThread. Each uploaded URL is cached by file path in mCacheUploadedPic, so a
 * repeated submit skips files already uploaded.
 */
package com.alverix.beling.module.errand.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.be.utils.task.Task;
import com.be.utils.task.TaskManager;
import com.luck.picture.lib.entity.LocalMedia;
import com.alverix.beling.Constants;
import com.alverix.beling.App;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.common.bean.Address;
import com.alverix.beling.module.common.bean.School;
import com.alverix.beling.net.apihelper.CommonApiHelper;
import com.alverix.beling.net.apihelper.ErrandApiHelper;
import com.alverix.beling.net.apihelper.FileApiHelper;
import com.alverix.beling.net.response.UploadFileResponse;
import com.alverix.beling.utils.CityPicker;
import com.alverix.beling.utils.DataPicker;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.view.weiget.ImagePickerView;
import com.alverix.common.base.view.topactionbar.TopActionBar;

import java.io.File;
import java.util.HashMap;

public class AuthorizationActivity extends FullScreenActivity {

    EditText etName;
    EditText etPhone;
    TextView tvSchool;
    TextView tvCity;
    LinearLayout llCity;
    EditText etDetailAddress;
    ImagePickerView idCardFront;
    ImagePickerView idCardRear;
    ImagePickerView stuIdCard;
    ScrollView scrollView;
    TopActionBar topBar;

    private Address mAddress;
    private School mSchool;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_errand_authorization;
    }

    @Override
    protected void initView() {
        setTopBar("认证中心");
        // commit reads the bound views only when tapped, after the bind call below has run.
        setTopBarRightText("提交", v -> this.commit());
        // Must come before the setHint calls, which use the picker fields it assigns.
        ButterKnife.bind(this);

        idCardFront.setHint("身份证正面");
        idCardRear.setHint("身份证反面");
        stuIdCard.setHint("学生证");
    }

    /**
     * Maps a resolved local file path to its uploaded URL for the activity's lifetime, so a second
     * commit after a failure reuses earlier uploads.
     */
    private HashMap<String, String> mCacheUploadedPic = new HashMap<>();

    private void commit() {
        if (mAddress == null) {
            showFailDialog("地址不能为空");
            return;
        }
        // The school is optional at this point; null is passed on when none was picked.
        String finalSchool = mSchool != null ? mSchool.getSchoolName() : null;
        String name = etName.getText().toString();
        String detailAddress = etDetailAddress.getText().toString();
        String phone = etPhone.getText().toString();
        LocalMedia frontMedia = idCardFront.getMedia();
        LocalMedia rearMedia = idCardRear.getMedia();
        // Only the two ID card images are checked here; the student card is checked inside the
        // task.
        if (frontMedia == null || rearMedia == null) {
            showFailDialog("请选择身份证照片后继续");
            return;
        }

        showLoadingDialog();
        UploadPictureTask task = new UploadPictureTask() {
            @Override
            public void ok(String id1Url, String id2Url, String stuUrl) {
                runOnUiThread(() -> ErrandApiHelper.authorization(mAddress.getProvince(),
                        mAddress.getCity(),
                        mAddress.getDistrict(),
                        detailAddress,
                        name,
                        phone,
                        finalSchool,
                        id1Url + "," + id2Url, stuUrl, (result, response, errorMsg) -> {
                            dismissLoadingDialog();
                            if (result) {
                                showSucDialog(response.getMsg());
                                // The activity finishes right after showing the success dialog.
                                finish();
                            } else {
                                showFailDialog(errorMsg);
                            }
                        }));
            }

            @Override
            public void onError(String msg) {
                dismissLoadingDialog();
                showFailDialog(msg);
            }

        };

        TaskManager.get()
                .addTask(task);
    }

    @Override
    protected void initData() {
    }

    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_city:
                CityPicker.show(this, new CityPicker.OnAddressPickerListner() {
                    @Override
                    public void onChoose(String province, String city, String area) {

                        // The first pick creates the Address with an empty detail; later picks
                        // update the same object in place.
                        if (mAddress == null) {
                            mAddress = new Address(province, city, area, "");
                        } else {
                            mAddress.setProvince(province);
                            mAddress.setDistrict(area);
                            mAddress.setCity(city);
                        }

                        tvCity.setText(mAddress.getShortAddress());
                    }
                }, false);
                break;
            case R.id.ll_school:
                showLoadingDialog();
                // The school list is fetched again on every tap.
                CommonApiHelper.loadSchoolList((result, body, errorMsg) -> {
                    dismissLoadingDialog();
                    if (result) {
                        DataPicker.showSchoolList(this, body, e -> {
                            mSchool = e;
                            tvSchool.setText(e.getSchoolName());
                        });
                    } else {
                        showFailDialog(errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * Inner and non-static so exec can read the enclosing activity's picker views and upload
     * cache. ok receives the front ID, rear ID and student card URLs in that order.
     */
    public abstract class UploadPictureTask extends Task {

        @Override
        public void exec() throws Exception {
            LocalMedia m1 = idCardFront.getMedia();
            LocalMedia m2 = idCardRear.getMedia();
            LocalMedia m3 = stuIdCard.getMedia();
            // Repeats the ID card check from commit and adds the student card check, reporting
            // through error.
            if (m1 == null || m2 == null) {
                error("身份证照片不能为空");
            }
            if (m3 == null) {
                error("学生证照片不能为空");
            }
            String f1 = FileUtils.getRealPathForLocalMedia(App.getAppContext(), m1);
            String f2 = FileUtils.getRealPathForLocalMedia(App.getAppContext(), m2);
            String f3 = FileUtils.getRealPathForLocalMedia(App.getAppContext(), m3);

            // Looked up by resolved path: an image already uploaded in an earlier attempt is not
            // sent again.
            String u1 = mCacheUploadedPic.get(f1);
            if (u1 == null) {
                u1 = upload(f1);
            }
            String u2 = mCacheUploadedPic.get(f2);
            if (u2 == null) {
                u2 = upload(f2);
            }
            String u3 = mCacheUploadedPic.get(f3);
            // The student card upload is also skipped when no path was resolved, leaving u3 null.
            if (f3 != null && u3 == null) {
                u3 = upload(f3);
            }

            ok(u1, u2, u3);
        }

        /**
         * Uploads one file through FileApiHelper.uploadImg and records the returned URL under its
         * path before returning it.
         */
        private String upload(String path) throws Exception {
            UploadFileResponse response = FileApiHelper.uploadImg(Constants.UPLOAD_URL, new File(path));
            if (response == null) {
                error("网络不给力");
            }
            if (!response.isSuccess()) {
                error(response.getMsg());
            }
            // Only the first entry of data is used as the image URL.
            String url = response.data.get(0);
            mCacheUploadedPic.put(path, url);
            return url;
        }

        public abstract void ok(String u1, String u2, String u3);
    }

}
