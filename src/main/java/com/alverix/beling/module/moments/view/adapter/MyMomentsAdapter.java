/*
 * Binds each Moment into an item_my_moment row with a date column, body text, and a four-picture
 * preview with an image count. After the data list changes, notifyChanged must run. It walks the
 * list in order, stores a TimeTagBundle for the first moment of each year and of each calendar
 * day, then refreshes the list. setup looks each moment up in that map to decide whether to show
 * the year label and the month/day block. Rows with images allow three body lines and no
 * background; rows without images get one line on a fixed background color.
 */
package com.alverix.beling.module.moments.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.be.utils.common.DateUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.alverix.beling.R;
import com.alverix.beling.module.moments.model.Moment;
import com.alverix.beling.utils.AccountUtil;
import com.alverix.beling.utils.CommonUtil;
import com.alverix.beling.view.weiget.FourPictureLayout;
import com.alverix.common.base.recycleapter.SimpleRecycleViewAdapter;
import com.alverix.view.imagewatcher.ImageWatcherHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyMomentsAdapter extends SimpleRecycleViewAdapter<Moment> {

    private OpAction mOpAction;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private String mSelfId;
    private ImageWatcherHelper iwHelper;
    /**
     * Rebuilt only by notifyChanged. A moment missing from this map shows neither the year label
     * nor the month/day block.
     */
    private Map<Moment, TimeTagBundle> mMapTimeTag = new HashMap<Moment, TimeTagBundle>();

    /**
     * Each field stays null when an earlier moment in the list already received that year or that
     * day.
     */
    public static class TimeTagBundle {
        public String year;
        public String mouth;
        public String day;

        /**
         * True when no label was assigned. notifyChanged then leaves that moment out of the map.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(year) && TextUtils.isEmpty(mouth) && TextUtils.isEmpty(day);
        }
    }

    public MyMomentsAdapter(Context context, List<Moment> data, OpAction opAction) {
        super(context, data, R.layout.item_my_moment);
        mOpAction = opAction;
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        setOnItemClickListener(((data1, position) -> mOpAction.onClickItemView(data1)));
        mSelfId = AccountUtil.get().getAccount().getUserId();
    }

    public void setIwHelper(ImageWatcherHelper iwHelper) {
        this.iwHelper = iwHelper;
    }

    @Override
    protected void setup(SimpleRecyclerHolder holder, int position, Moment data) {
        FourPictureLayout fourPicLayout = holder.findView(R.id.item_layout_four_pic);
        TextView tvYear = holder.findView(R.id.item_tv_year);
        View llDate = holder.findView(R.id.item_ll_date);
        TextView tvMouth = holder.findView(R.id.item_tv_mouth);
        TextView tvDay = holder.findView(R.id.item_tv_day);
        TextView tvContent = holder.findView(R.id.item_tv_content);
        TextView tvPicCount = holder.findView(R.id.item_tv_pic_count);

        TimeTagBundle timeTag = mMapTimeTag.get(data);
        if (timeTag != null) {
            String tagYear = timeTag.year;
            String tagMouth = timeTag.mouth;
            String tagDay = timeTag.day;
            if (!TextUtils.isEmpty(tagYear)) {
                tvYear.setVisibility(View.VISIBLE);
                tvYear.setText(tagYear);
            } else {
                tvYear.setVisibility(View.GONE);
            }
            // Visibility depends on tagDay alone, because notifyChanged always sets month and day
            // together.
            if (!TextUtils.isEmpty(tagDay)) {
                llDate.setVisibility(View.VISIBLE);
                tvMouth.setText(tagMouth);
                tvDay.setText(tagDay);
            } else {
                // INVISIBLE keeps the block's space in the layout, while the year label is removed
                // entirely with GONE.
                llDate.setVisibility(View.INVISIBLE);
            }
        } else {
            tvYear.setVisibility(View.GONE);
            llDate.setVisibility(View.INVISIBLE);
        }

        String imageInput = data.getImageInput();

        if (!TextUtils.isEmpty(imageInput)) {
            // A string made only of commas splits into zero entries and so takes the else branch
            // below.
            String[] images = imageInput.split(",");
            int length = images.length;
            if (length > 0) {
                tvContent.setMaxLines(3);
                tvContent.setBackground(null);
                List<String> urlList = Arrays.asList(images);
                List<Uri> imageUriList = CommonUtil.getImageUriList(urlList);
                fourPicLayout.setVisibility(View.VISIBLE);
                tvPicCount.setVisibility(View.VISIBLE);
                // The label is filled with the number of split entries; for example, three URLs
                // give 3.
                tvPicCount.setText(String.format("共%s张图片", length));
                fourPicLayout.setData(urlList);
                // One listener covers the whole layout. The viewer always opens from the first
                // image view, and onClickImg is called after it.
                fourPicLayout.setOnClickListener(v -> {
                    if (iwHelper != null) {
                        ImageView firstImageView = fourPicLayout.getFirstImageView();
                        iwHelper.show(firstImageView, fourPicLayout.getImageViews(), imageUriList);
                    }
                    mOpAction.onClickImg(data);
                });
            } else {
                fourPicLayout.setVisibility(View.GONE);
                tvPicCount.setVisibility(View.GONE);
                tvContent.setMaxLines(1);
                tvContent.setBackgroundColor(Color.parseColor("#F5F5F5"));
            }
        } else {
            fourPicLayout.setVisibility(View.GONE);
            tvPicCount.setVisibility(View.GONE);
            tvContent.setMaxLines(1);
            tvContent.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }
        // Visibility, max lines and background may have changed on a recycled row, so a new layout
        // and redraw are requested.
        fourPicLayout.requestLayout();
        holder.getRootView().requestLayout();
        holder.getRootView().invalidate();
        tvContent.setText(data.getContent());
        // tvMouth ends up showing DateUtils.getMonth of the creation time, which replaces any tag
        // month set above.
        tvMouth.setText(DateUtils.getMonth(data.getCreateTime()));
    }

    /**
     * Tags depend on list order: the first moment met for a given year or day is the one that gets
     * its label.
     */
    public void notifyChanged() {
        mMapTimeTag.clear();
        List<String> listTagYear = new ArrayList<>();
        List<String> listTagMouthDay = new ArrayList<>();
        List<String> listTagDay = new ArrayList<>();
        DateUtils.getYearIndex(System.currentTimeMillis());
        for (Moment moment : data) {
            try {
                String createTime = moment.getCreateTime();
                Calendar calendarMoment = Calendar.getInstance();
                // createTime must match yyyy-MM-dd HH:mm:ss. If parsing fails, the catch below
                // skips this moment and it gets no tag.
                calendarMoment.setTime(DateUtils.string2Date(createTime, "yyyy-MM-dd HH:mm:ss"));
                String tagYear = calendarMoment.get(Calendar.YEAR) + "年";
                // Calendar.MONTH is zero-based, and the int addition runs before the string
                // concatenation, so a month index of 4 becomes 5 followed by the suffix.
                String tagMouth = calendarMoment.get(Calendar.MONTH) + 1 + "月";
                // The day is zero-padded to two digits, so day 9 becomes 09.
                String tagDay = String.format("%02d", calendarMoment.get(Calendar.DAY_OF_MONTH));
                TimeTagBundle bundle = new TimeTagBundle();

                // Only the first moment of each year gets the year label. Later moments in the
                // same year leave the field null.
                if (!listTagYear.contains(tagYear)) {
                    bundle.year = tagYear;
                    listTagYear.add(tagYear);
                }

                String yearMouth = tagYear + tagMouth;
                String yearMouthDay = tagYear + tagMouth + tagDay;

                if (!listTagMouthDay.contains(yearMouth)) {

                }

                // The key joins year, month and day. For three moments where the first two share a
                // day, tags land on entries one and three only.
                if (!listTagDay.contains(yearMouthDay)) {
                    bundle.day = tagDay;
                    bundle.mouth = tagMouth;
                    listTagDay.add(yearMouthDay);
                }

                if (!bundle.isEmpty()) {
                    mMapTimeTag.put(moment, bundle);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Callbacks for a tap on a row and a tap on its pictures.
     */
    public interface OpAction {
        void onClickItemView(Moment moment);

        void onClickImg(Moment moment);
    }

}
