/*
 * A single picture slot that shows a centered hint on grey until a picture is chosen. A tap asks
 * PicSelectUtil for one picture. The first result is drawn through ImageUtil, kept for getMedia,
 * and the hint is hidden.
 */
package com.alverix.beling.view.weiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.utils.view.ImageUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.alverix.beling.utils.PicSelectUtil;

import java.util.List;

/**
 * One picture slot: shows a hint until a picture is picked, a tap opens the gallery for one picture.
 */
public class ImagePickerView extends FrameLayout {
    private final ImageView mImage;
    private final TextView mHint;
    /**
     * Null until a pick succeeds; each later pick replaces it.
     */
    private LocalMedia mMedia;

    public ImagePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#F2F2F2"));
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mHint = new TextView(context);
        mHint.setTextColor(Color.GRAY);
        addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The cast requires the view's context to be an Activity; with any other context the tap
        // throws ClassCastException.
        setOnClickListener(v -> PicSelectUtil.pickPhoto((Activity) getContext(), 1, null,
                new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // A null or empty result, like a cancel, keeps the previous picture.
                        if (result != null && !result.isEmpty()) setMedia(result.get(0));
                    }

                    @Override
                    public void onCancel() {
                    }
                }));
    }

    public void setHint(String hint) {
        mHint.setText(hint);
    }

    public LocalMedia getMedia() {
        return mMedia;
    }

    private void setMedia(LocalMedia media) {
        mMedia = media;
        ImageUtil.into(getContext(), media.getPath(), mImage);
        // Nothing here makes the hint visible again.
        mHint.setVisibility(GONE);
    }
}
