/*
 * Grid of picked media that opens the picture picker when the add cell is tapped and a preview
 * when an item is tapped. The constructor wires both listeners through init. Adding passes the max
 * count and current list to PicSelectUtil, puts the result in the grid and then runs the optional
 * added action. Tapping an item chooses a video, audio or image preview by the item's mime type.
 */
package com.alverix.beling.view.adapter;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.R;
import com.alverix.beling.module.common.itfc.Action;
import com.alverix.beling.utils.GlideEngine;
import com.alverix.beling.utils.PicSelectUtil;

import java.util.List;

public class PickPictureAdapter extends GridImageAdapter {
    /**
     * Kept to launch the picker and the previews from the listeners set up in init.
     */
    private final Activity activity;

    public PickPictureAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        init();
    }

    /**
     * Optional; stays null until setOnAddedAction and is called after each pick that is not
     * cancelled.
     */
    Action<List<LocalMedia>> mActionOnAdded;

    public void setOnAddedAction(Action<List<LocalMedia>> action) {
        mActionOnAdded = action;
    }

    private void init() {
        setOnAddPicClickListener(() -> {
            PicSelectUtil.pickPhoto(
                    activity,
                    getMaxCount(),
                    getData(),
                    new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(List<LocalMedia> result) {
                            // The grid's list is replaced by the picker's result rather than added
                            // to, then redrawn before the action sees the same list.
                            setList(result);
                            notifyDataSetChanged();
                            if (mActionOnAdded != null) {
                                mActionOnAdded.invoke(result);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        });

        setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = getData();
            // An empty list skips the preview; otherwise position indexes directly into the
            // current list.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                // The mime string is mapped to a PictureConfig type constant that picks the
                // preview below.
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style)
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    case PictureConfig.TYPE_AUDIO:
                        // 预览音频
                        PictureSelector.create(activity)
                                .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                        break;
                    default:
                        // Any other type is previewed as images over the whole list, opening at
                        // the tapped position with compression at quality 80 and Glide for
                        // loading.
                        PictureSelector.create(activity)
                                .themeStyle(R.style.picture_default_style)
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .isNotPreviewDownload(true)
                                .isCompress(true)
                                .compressQuality(80)
                                .imageEngine(GlideEngine.createGlideEngine())
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
    }
}
