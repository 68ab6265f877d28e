/*
 * Lays out up to nine moment pictures. setAdapter adds one child per URL, capped at nine, and
 * picks two columns for exactly four pictures and three otherwise. onMeasure sizes the children: a
 * lone picture at the single-image size, all others as squares a third of the free width wide, and
 * stores the cell size that onLayout then uses to place them row by row. Clicks on any cell report
 * its position to OnImageClickListener.
 */
package com.alverix.beling.module.moments.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.be.utils.view.DensityUtils;
import com.alverix.beling.module.moments.view.adapter.NineImageAdapter;

/**
 * Up to nine pictures: one alone at the single-image size, four in a 2x2 grid, otherwise rows of
 * three square cells.
 */
public class NineGridView extends ViewGroup {

    /**
     * Pictures beyond the ninth are never added as children.
     */
    private static final int MAX_COUNT = 9;
    /**
     * Gap in pixels between cells, both across and down.
     */
    private final int mSpacing;
    private int mSingleWidth;
    private int mSingleHeight;
    private int mColumns;
    /**
     * Written in onMeasure and read in onLayout, so it always matches the last measure pass.
     */
    private int mCellSize;
    private OnImageClickListener mOnImageClickListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = DensityUtils.dp2px(context, 4);
        // 120 x 120 dp until the caller sets another size.
        setSingleImageSize(120, 120);
    }

    /**
     * Width and height in dp of a picture shown alone.
     */
    public void setSingleImageSize(int width, int height) {
        // Values are converted to pixels here, so the fields already hold pixel sizes.
        mSingleWidth = DensityUtils.dp2px(getContext(), width);
        mSingleHeight = DensityUtils.dp2px(getContext(), height);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        mOnImageClickListener = listener;
    }

    /**
     * Removes the old children first, so each call fully replaces the grid.
     */
    public void setAdapter(NineImageAdapter adapter) {
        removeAllViews();
        int count = Math.min(adapter.getCount(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int position = i;
            ImageView view = adapter.getView(i);
            // Each cell reports its own index and view, for example to open the viewer at that
            // picture.
            view.setOnClickListener(v -> {
                if (mOnImageClickListener != null) {
                    mOnImageClickListener.onImageClick(position, v);
                }
            });
            addView(view);
        }
        // Four pictures form a 2x2 block; every other count, including one, uses three columns.
        mColumns = count == 4 ? 2 : 3;
        // Child count changes the height, so a new measure and layout pass is needed.
        requestLayout();
    }

    /**
     * The picture views keyed by their position.
     */
    public SparseArray<ImageView> getImageViews() {
        // Keys are child indexes 0 to count - 1, the same positions given to the click listener.
        SparseArray<ImageView> views = new SparseArray<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.put(i, (ImageView) getChildAt(i));
        }
        return views;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for pictures after horizontal padding.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        // With no children the height stays zero, so the view takes only its vertical padding.
        if (count == 1) {
            // The single picture's width is clamped to the free width; its height is not scaled
            // along.
            int w = Math.min(mSingleWidth, width);
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mSingleHeight, MeasureSpec.EXACTLY));
            height = mSingleHeight;
        } else if (count > 1) {
            // Always a third of the width even with two columns, so a 2x2 block has the same cell
            // size as a three-wide grid and sits at the left. Example: width 300 px, spacing 12 px
            // gives cells of (300 - 24) / 3 = 92 px.
            mCellSize = (width - mSpacing * 2) / 3;
            int spec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
            // Rounds up to whole rows: 5 pictures in 3 columns give (5 + 2) / 3 = 2 rows.
            int rows = (count + mColumns - 1) / mColumns;
            // Continuing the example, 2 rows give 2 * 92 + 12 = 196 px.
            height = rows * mCellSize + (rows - 1) * mSpacing;
        }
        // Takes the full width offered, whatever the picture count.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Column is index modulo column count and row is index divided by it; index 4 in three
            // columns sits at column 1, row 1, at (92 + 12, 92 + 12) from the padding.
            int left = getPaddingLeft() + (count == 1 ? 0 : i % mColumns * (mCellSize + mSpacing));
            int top = getPaddingTop() + (count == 1 ? 0 : i / mColumns * (mCellSize + mSpacing));
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    public interface OnImageClickListener {
        void onImageClick(int position, View view);
    }
}
