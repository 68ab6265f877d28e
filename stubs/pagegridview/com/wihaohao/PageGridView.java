// Stand-in for wihaohao PageGridView: swipeable pages of a 5x2 icon-and-name grid with item clicks.
package com.wihaohao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the items across ViewPager pages of up to ten cells, two rows of five, so the page
 * count rounds up (11 items give 2 pages). Each page is built when it is shown: each item is
 * handed its icon and cell, and a tap reports the item's overall position. Rows with no items are
 * skipped, and empty cells keep the column widths. When the height is not exact, the pager takes
 * the height of its tallest page.
 */
public class PageGridView<T extends PageGridView.ItemModel> extends ViewPager {
    public interface ItemModel {
        String getItemName();

        void setIcon(ImageView iv);

        void setItemView(View v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int COLUMNS = 5, ROWS = 2, PAGE_SIZE = COLUMNS * ROWS;
    private List<T> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<T> data) {
        mData = data;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return (mData.size() + PAGE_SIZE - 1) / PAGE_SIZE;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                View view = createPage(page);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    private View createPage(int page) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        for (int r = 0; r < ROWS && page * PAGE_SIZE + r * COLUMNS < mData.size(); r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < COLUMNS; c++) {
                int position = page * PAGE_SIZE + r * COLUMNS + c;
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, (int) (8 * density), 0, (int) (8 * density));
                if (position < mData.size()) {
                    T item = mData.get(position);
                    ImageView icon = new ImageView(context);
                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    cell.addView(icon, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));
                    TextView name = new TextView(context);
                    name.setText(item.getItemName());
                    name.setTextSize(12);
                    name.setGravity(Gravity.CENTER);
                    cell.addView(name);
                    item.setIcon(icon);
                    item.setItemView(cell);
                    cell.setOnClickListener(v -> {
                        if (mListener != null) mListener.onItemClick(position);
                    });
                }
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            grid.addView(row);
        }
        return grid;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
