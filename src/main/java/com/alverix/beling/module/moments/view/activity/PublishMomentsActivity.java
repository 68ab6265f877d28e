/*
 * Lets a user write a moment, attach up to nine pictures and publish it. Pictures are handed to an
 * upload helper as they are added and withdrawn from it when deleted. A failed upload shows the
 * reason and drops that picture from the grid. Publishing first asks for confirmation. If pictures
 * exist, it waits for the helper's final result and maps each picture to its uploaded URL in grid
 * order, then sends the text and the comma-joined URLs in one request.
 */
package com.alverix.beling.module.moments.view.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.alverix.beling.App;
import com.alverix.beling.Constants;
import com.alverix.beling.R;
import com.alverix.beling.activity.FullScreenActivity;
import com.alverix.beling.module.mall.view.adapter.FullyGridLayoutManager;
import com.alverix.beling.net.apihelper.MomentsApiHelper;
import com.alverix.beling.utils.ActivityManager;
import com.alverix.beling.utils.FileUtils;
import com.alverix.beling.utils.UploadImgHelper;
import com.alverix.beling.view.adapter.PickPictureAdapter;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import java.util.ArrayList;
import java.util.List;

public class PublishMomentsActivity extends FullScreenActivity {
    MultiLineEditText etContent;
    TextView tvCity;
    TextView tvPicLimit;
    RecyclerView rvPic;
    private PickPictureAdapter mAdapterPic;
    private UploadImgHelper mUploadImgHelper;

    @Override
    protected void initData() {
        mUploadImgHelper = new UploadImgHelper(new UploadImgHelper.UploadListener() {


            @Override
            public void onFail(LocalMedia localMedia, String msg) {
                // Removing the failed picture from the grid means it cannot reach publishing
                // without a URL; the user has to pick it again.
                showFailDialog("上传图片失败，请重新上传，\r\n失败原因：" + msg);
                mAdapterPic.remove(localMedia);
            }

            @Override
            public void onSuc(LocalMedia media, String path, String url) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_moments;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        setTopBar("发布动态");
        setTopBarRightText("发布", view -> showSureCancelDialog("是否发布该条动态", view1 -> onClickPublish()));
        setupAdapter();
    }

    /**
     * With no pictures, the text is published with no URL list. Otherwise finalAction's callback
     * reports whether publishing may continue, along with a map from each picture's real local
     * path to its URL.
     */
    private void onClickPublish() {
        List<LocalMedia> data = mAdapterPic.getData();
        if (data == null || data.size() <= 0) {
            publish(etContent.getContentText(), null);
        } else {
            showLoadingDialog("上传图片中...");
            mUploadImgHelper.finalAction((canNext, urlMap, msg) -> {
                dismissLoadingDialog();
                if (canNext) {
                    List<String> picUrl = new ArrayList<>();
                    //如果上传成功，按图片顺序取出每张图片的url
                    for (LocalMedia media : data) {
                        // URLs are looked up by each picture's real path while walking the grid
                        // data, so their order follows the grid. For example, grid [p1, p2] gives
                        // [url(p1), url(p2)].
                        String url = urlMap.get(FileUtils.getRealPathForLocalMedia(App.getAppContext(), media));
                        if (isEmpty(url)) {
                            canNext = false;
                            msg = "图片上传失败，请重试";
                            break;
                        } else {
                            picUrl.add(url);
                        }
                    }
                    if (canNext) {
                        publish(etContent.getContentText(), picUrl);
                    }
                }
                // Covers both a refusal from the helper and a missing URL found in the loop; in
                // the latter case msg has been replaced with a retry message.
                if (!canNext) {
                    showFailDialog(msg);
                }
            });
        }
    }

    /**
     * Example: ["u1","u2"] first builds "u1,u2,", and the trailing comma is cut to give "u1,u2". A
     * null or empty list leaves pic empty.
     */
    private void publish(String content, List<String> picUrl) {
        String pic = "";
        if (picUrl != null) {

            for (String url : picUrl) {
                pic += url + ",";
            }
            if (pic.length() > 0) {
                pic = pic.substring(0, pic.length() - 1);
            }
        }
        showLoadingDialog("正在发布动态...");
        MomentsApiHelper.publish(content, pic, (success, response, msg) -> {
            dismissLoadingDialog();
            if (success) {
                showSucDialog(response.getMsg());
                // Besides reporting OK to the caller, it asks the activity manager to finish
                // MyMomentsActivity and then closes this page.
                setResult(Constants.RESULT_CODE.OK);
                ActivityManager.get().finishByClass(MyMomentsActivity.class);
                finish();
            } else {
                showFailDialog(msg);
            }
        });
    }

    private void setupAdapter() {
        // The grid uses 5 columns with 8dp spacing, and the adapter accepts at most 9 pictures.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(5, ScreenUtils.dip2px(this, 8.0F), false);
        mAdapterPic = new PickPictureAdapter(this);
        mAdapterPic.setSelectMax(9);
        mAdapterPic.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Shows the count against the maximum, so three pictures of nine reads （3/9）. Only
                // whole-data change notifications update it; item-range notifications do not reach
                // onChanged.
                tvPicLimit.setText(String.format("（%s/%s）", mAdapterPic.getData().size(), mAdapterPic.getMaxCount()));
            }
        });
        mAdapterPic.setOnAddedAction(list -> {
            mUploadImgHelper.addUploadItem(list);
        });
        mAdapterPic.setOnDeletedAction(localMedia -> {
            mUploadImgHelper.remove(localMedia);
        });
        rvPic.setLayoutManager(new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        rvPic.addItemDecoration(itemDecoration);
        rvPic.setAdapter(mAdapterPic);
    }
}
