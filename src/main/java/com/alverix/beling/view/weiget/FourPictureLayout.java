/*
 * Shows up to four images from a list of urls and hides the whole layout when the list is empty.
 * Its ImageView fields are filled by ButterKnife while the layout is being built. setData hides
 * every image, then shows and loads one per url.
 */
package com.alverix.beling.view.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.be.utils.view.ImageUtil;
import com.alverix.beling.R;

import java.util.Arrays;
import java.util.List;

public class FourPictureLayout extends RelativeLayout {
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;

    private View mRootView;

    public FourPictureLayout(Context context) {
        super(context);
        init();
    }

    public FourPictureLayout(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FourPictureLayout(Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mRootView = inflate(getContext(), R.layout.layout_four_picture_layout, this);
        // inflate with a root returns that root, so this binds the fields of this view.
        ButterKnife.bind(mRootView);
    }

    /**
     * Null leaves everything as it was. Urls beyond the fourth are ignored. Index 1 goes to iv3
     * and index 2 to iv2: with [a, b, c], iv1 shows a, iv3 shows b, iv2 shows c, and iv4 stays
     * hidden.
     */
    public void setData(List<String> urls) {
        if (urls == null) {
            return;
        }

        int size = urls.size();
        if (size == 0) {
            this.setVisibility(GONE);
            return;
        }

        allGone();

        this.setVisibility(VISIBLE);

        if (size > 3) {
            into(urls.get(3), iv4);
        }

        if (size > 2) {
            into(urls.get(2), iv2);
        }

        if (size > 1) {
            into(urls.get(1), iv3);
        }

        into(urls.get(0), iv1);
    }

    private void allGone() {
        iv1.setVisibility(GONE);
        iv2.setVisibility(GONE);
        iv3.setVisibility(GONE);
        iv4.setVisibility(GONE);
    }

    private void into(String url, ImageView imageView) {
        imageView.setVisibility(VISIBLE);
        ImageUtil.into(getContext(), url, imageView);
    }

    public ImageView getFirstImageView() {
        return iv1;
    }

    /**
     * Keys 0 to 3 follow field order iv1 to iv4, not the url order used by setData.
     */
    public SparseArray<ImageView> getImageViews() {
        SparseArray<ImageView> sparseArray = new SparseArray<>();

        List<ImageView> list = Arrays.asList(iv1, iv2, iv3, iv4);
        for (int i = 0; i < list.size(); i++) {
            sparseArray.put(i, list.get(i));

        }

        return sparseArray;
    }

}
