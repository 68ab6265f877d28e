/*
 * Static helpers that configure Android views and widgets: text counters and numeric input limits
 * on text fields, over-scroll and flexbox setup, screen size lookups, pull-to-refresh layouts, an
 * image viewer helper and a two-action bottom menu dialog. The refresh helpers build on each
 * other: bindRefreshLayoutAndData calls initRefreshLayout, forwards pulls to a PagingSource, and
 * routes that source's results back to the layout, an optional status view and the caller's
 * RefreshEventAction. Most helpers attach listeners or change view state in place rather than
 * return a value, so they are meant to be called once per view during setup.
 */
package com.alverix.beling.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.be.utils.math.DecimalUtil;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.alverix.beling.R;
import com.alverix.beling.common.util.DynamicTimeFormat;
import com.alverix.beling.common.util.PagingSource;
import com.alverix.beling.module.common.itfc.Action;
import com.alverix.beling.module.moments.view.widget.CustomDotIndexProvider;
import com.alverix.beling.module.moments.view.widget.CustomLoadingUIProvider;
import com.alverix.beling.module.moments.view.widget.GlideSimpleLoader;
import com.alverix.view.imagewatcher.ImageWatcher;
import com.alverix.view.imagewatcher.ImageWatcherHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.statelayout.MultipleStatusView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * Every member is static and the class keeps no state, so helpers can be called in any order;
 * calling one that adds a TextWatcher twice on the same view stacks a second listener.
 */
public class MyViewUtils {
    public static LayoutInflater getInflater(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The counter text only changes on edits, so the label keeps its initial text until the first
     * change; with 12 characters and a limit of 50 it reads "(12/50)".
     */
    public static void bindEditTextCounter(EditText et, TextView tv) {
        // The limit is read once here, so a length filter added to the field after binding will
        // not show in the counter.
        int max = getMaxLengthForTextView(et);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                tv.setText(String.format("(%s/%s)", et.length(), max));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Reads the max length from the view's InputFilter.LengthFilter by reflection on its mMax
     * field; falls back to 50 when no such filter exists or the reflective read throws, and when
     * several length filters are present the last one wins.
     */
    public static int getMaxLengthForTextView(TextView textView) {
        InputFilter[] inputFilters = textView.getFilters();
        int max = 50;
        for (InputFilter filter : inputFilters) {
            if (filter instanceof InputFilter.LengthFilter) {
                try {
                    // The exception is swallowed on purpose, so any reflection failure silently
                    // leaves max at its previous value.
                    Field mMaxField = filter.getClass().getDeclaredField("mMax");
                    mMaxField.setAccessible(true);
                    if (mMaxField.isAccessible()) {
                        max = mMaxField.getInt(filter);
                    }
                } catch (Exception e) {
                }
            }
        }
        return max;
    }

    /**
     * Clearing both the movement method and key listener stops keyboard input and cursor movement,
     * leaving the text view-only; the varargs may be empty, which does nothing.
     */
    public static void setEditNotClickable(EditText... arrays) {
        for (EditText editText : arrays) {
            editText.setMovementMethod(null);
            editText.setKeyListener(null);
        }
    }

    /**
     * Views of any other type are left unchanged without error; the instanceof order matters only
     * in that each branch picks the matching helper overload.
     */
    public static void setOverScroll(View view) {
        // RecyclerView needs an explicit orientation, and vertical is always chosen here, so
        // horizontal lists get vertical over-scroll.
        if (view instanceof RecyclerView) {
            OverScrollDecoratorHelper.setUpOverScroll((RecyclerView) view, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        } else if (view instanceof ScrollView) {
            OverScrollDecoratorHelper.setUpOverScroll((ScrollView) view);
        } else if (view instanceof ListView) {
            OverScrollDecoratorHelper.setUpOverScroll((ListView) view);
        } else if (view instanceof GridView) {
            OverScrollDecoratorHelper.setUpOverScroll((GridView) view);
        } else if (view instanceof HorizontalScrollView) {
            OverScrollDecoratorHelper.setUpOverScroll((HorizontalScrollView) view);
        }
    }

    /**
     * Returns the top edge in absolute screen coordinates, which include the status bar, not
     * coordinates relative to the parent or window.
     */
    public static int getCoordinateY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location[1];
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Convenience overload that passes the default font color 0xff999999 to the two-argument
     * version.
     */
    public static void setRefreshLayoutTransparent(SmartRefreshLayout refreshLayout) {
        setRefreshLayoutTransparent(refreshLayout, 0xff999999);
    }

    /**
     * Installs a fresh classic header and footer each call, replacing any existing ones, then
     * colors them with a transparent background and the given font color.
     */
    public static void setRefreshLayoutTransparent(SmartRefreshLayout refreshLayout, int fontColor) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(refreshLayout.getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(refreshLayout.getContext()));
        ClassicsHeader header = ((ClassicsHeader) refreshLayout.getRefreshHeader());
        // The last-update time is set to now minus a random offset below 604800000 ms, so the
        // header shows a varying recent time rather than a real one.
        header.setLastUpdateTime(new Date(System.currentTimeMillis() - (new Random().nextInt(604800000))));
        header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        // This second setTimeFormat replaces the SimpleDateFormat set on the line above, so
        // DynamicTimeFormat is the one in effect.
        header.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        header.setSpinnerStyle(SpinnerStyle.Translate);
        // The header's arrow image is looked up by id 3; a LayerDrawable is unwrapped to its first
        // layer so the tint below reaches the visible arrow shape.
        Drawable arrow = ((ImageView) header.findViewById(3)).getDrawable();
        if (arrow instanceof LayerDrawable) {
            arrow = ((LayerDrawable) arrow).getDrawable(0);
        }
        refreshLayout.setEnableRefresh(true);
        // Primary colors are background then accent, so the background becomes transparent and
        // text uses fontColor.
        refreshLayout.setPrimaryColors(Color.TRANSPARENT, fontColor);
        // Drawable.setTint exists only from API 21, so on older devices the arrow keeps its
        // original color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrow.setTint(fontColor);
        }
    }

    /**
     * Sets up the same header and footer as setRefreshLayoutTransparent but with a dark gray
     * background and white text, and wires both pull directions to optional callbacks.
     */
    public static void initRefreshLayout(SmartRefreshLayout refreshLayout, Action<RefreshLayout> refreshCallback, Action<RefreshLayout> loadMoreCallback) {
        refreshLayout.setRefreshHeader(new ClassicsHeader(refreshLayout.getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(refreshLayout.getContext()));
        ClassicsHeader header = ((ClassicsHeader) refreshLayout.getRefreshHeader());
        header.setLastUpdateTime(new Date(System.currentTimeMillis() - (new Random().nextInt(604800000))));
        header.setTimeFormat(new SimpleDateFormat("更新于 MM-dd HH:mm", Locale.CHINA));
        header.setTimeFormat(new DynamicTimeFormat("更新于 %s"));
        header.setSpinnerStyle(SpinnerStyle.Translate);
        Drawable arrow = ((ImageView) header.findViewById(3)).getDrawable();
        if (arrow instanceof LayerDrawable) {
            arrow = ((LayerDrawable) arrow).getDrawable(0);
        }
        // Unlike setRefreshLayoutTransparent, this leaves setEnableRefresh untouched, so refresh
        // stays at the layout's current setting.
        refreshLayout.setPrimaryColors(Color.DKGRAY, Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            arrow.setTint(Color.WHITE);
        }
        // With auto load more off, loading the next page needs an explicit pull up at the bottom
        // rather than firing on reaching the end.
        refreshLayout.setEnableAutoLoadMore(false);
        // Either callback may be null; the listeners are still installed, so the layout shows its
        // loading state but nothing is called.
        refreshLayout.setOnRefreshListener(it -> {
            if (refreshCallback != null) refreshCallback.invoke(it);
        });
        refreshLayout.setOnLoadMoreListener(it -> {
            if (loadMoreCallback != null) loadMoreCallback.invoke(it);
        });
    }

    /**
     * Builds an image viewer helper with Glide loading, a status bar offset for the opening
     * animation, a dot index indicator and a custom loading view; long-press has no handler.
     */
    public static ImageWatcherHelper createIvHelper(Activity activity) {
        return ImageWatcherHelper.with(activity, new GlideSimpleLoader()) // 一般来讲， ImageWatcher 需要占据全屏的位置
                .setTranslucentStatus(StatusBarUtils.getStatusBarHeight(activity))// 如果是透明状态栏，你需要给ImageWatcher标记 一个偏移值，以修正点击ImageView查看的启动动画的Y轴起点的不正确
                .setErrorImageRes(R.mipmap.error_picture) // 配置error图标 如果不介意使用lib自带的图标，并不一定要调用这个API
                .setOnPictureLongPressListener(null) // 长按图片的回调，你可以显示一个框继续提供一些复制，发送等功能
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag) {
                        // Every state update, including each animation frame, is logged at error
                        // level with position, uri, animated value and action tag.
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionTag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag) {
                    }
                })
                .setIndexProvider(new CustomDotIndexProvider()).setLoadingUIProvider(new CustomLoadingUIProvider());
    }

    /**
     * Items flow left to right, wrap onto new rows when a row is full, and pack toward the start
     * of each row.
     */
    public static FlexboxLayoutManager getFlexboxLayoutManager(Context context) {
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        return flexboxLayoutManager;
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // When the layout params are not margin params, the call does nothing and reports nothing.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            // Changing params in place does not redraw the view on its own, so a new layout pass
            // is requested.
            v.requestLayout();
        }
    }

    /**
     * 限制最多两位小数
     */
    public static void setTextViewLimit2Decimal(TextView tv) {
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String temp = edit.toString();
                // Example "1.234": the dot is at 1, three digits follow, so the character at index
                // 4 is deleted, giving "1.23".
                int posDot = temp.indexOf(".");
                // A missing dot (-1) or a leading dot (0) skips the check, so ".123" is never
                // trimmed.
                if (posDot <= 0) return;
                if (temp.length() - posDot - 1 > 2) {
                    // Only one character is removed per call, but changing the Editable here fires
                    // afterTextChanged again, so pasted "1.23456" is trimmed one digit at a time
                    // until two remain.
                    edit.delete(posDot + 3, posDot + 4);
                }
            }
        });

    }

    /**
     * Caps the numeric value of the text: once the parsed text exceeds the limit, the whole text
     * is replaced with the formatted limit.
     */
    public static void setTextViewMaxLimit(final TextView tv, float maxValue) {
        // The limit is passed through DecimalUtil.trim with 4 once at bind time so each edit
        // compares against the same stored value.
        final float finalMaxValue = DecimalUtil.trim(maxValue, 4);
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edit) {
                if (finalMaxValue < DecimalUtil.trim(edit.toString())) {
                    // setText re-fires this watcher; the replaced text then holds the limit
                    // itself, so the guard above is what stops the recursion.
                    tv.setText(DecimalUtil.format(finalMaxValue));
                }
            }
        });

    }

    /**
     * Ties a SmartRefreshLayout to a PagingSource: pulls call refresh or loadMore, and the
     * source's listener ends the spinner, updates the optional status view and passes results to
     * action.
     */
    public static <T> void bindRefreshLayoutAndData(Activity activity, SmartRefreshLayout refreshLayout, PagingSource<T> dataSource,
                                                    MultipleStatusView multipleStatusView, RefreshEventAction<T> action) {
        initRefreshLayout(refreshLayout, (v) -> dataSource.refresh(), (v) -> dataSource.loadMore());
        // Pull-down refresh is switched off right after initRefreshLayout enabled the listeners,
        // so only pull-up load more reaches the source by gesture; callers can still call
        // dataSource.refresh().
        refreshLayout.setEnableRefresh(false);
        dataSource.setListener(new PagingSource.Listener<T>() {
            @Override
            public void onLoadList(boolean isLoadMore, int page) {

            }

            @Override
            public void onLoadListComplete(List<T> data, boolean isLoadMore, int total, boolean noMoreData) {
                if (isLoadMore) {
                    // Ends loading with no delay and success, and marks "no more data" when the
                    // source says the last page was reached.
                    refreshLayout.finishLoadMore(0, true, noMoreData);
                    //保证还能加载更多，5秒后解锁一次
                    if (noMoreData) refreshLayout.postDelayed(() -> {
                        // The destroyed check keeps the delayed callback from touching the layout
                        // after the activity is gone; resetting lets the user try loading more
                        // once again.
                        if (!activity.isDestroyed()) refreshLayout.resetNoMoreData();
                    }, 5000);
                } else {
                    refreshLayout.finishRefresh();
                }
                if (multipleStatusView != null) {
                    try {
                        // Emptiness is judged on the whole list held by dataSource, not on this
                        // page, so an empty extra page still shows content; any exception from the
                        // status view is printed and ignored.
                        if (dataSource.get().isEmpty())
                            multipleStatusView.showEmpty();
                        else multipleStatusView.showContent();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The caller is told about the new page last, after the spinner and status view
                // were updated, and is called even when data is empty.
                action.notifyChanged(data, isLoadMore);
            }

            @Override
            public void onDataListChanged(List<T> newCustomerList) {

            }

            @Override
            public void onDataChanged(int position, T updatedCustomer) {

            }

            @Override
            public void onListAppended(List<T> appendedCustomerList) {

            }

            @Override
            public void onDataRemoved(int position) {

            }

            @Override
            public void onLoadError(boolean isLoadMore, String errorMessage) {
                // The caller hears of the error first, before the spinner is closed.
                action.onLoadError(isLoadMore, errorMessage);
                // Only a failed refresh switches the status view to its error page; a failed load
                // more keeps the rows already shown.
                if (isLoadMore) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                    try {
                        if (multipleStatusView != null) multipleStatusView.showError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Callback that bindRefreshLayoutAndData needs: notifyChanged gets each loaded page and
     * whether it was appended, onLoadError gets each failure with its message.
     */
    public interface RefreshEventAction<T> {
        public void onLoadError(boolean isLoadMore, String errorMessage);

        public void notifyChanged(List<T> data, boolean isLoadMore);
    }

    /**
     * Returns the dialog unshown, so the caller decides when to call show().
     */
    public static AlertDialog buildBottomPopMenu(Activity activity, String action1Name, Action<View> action1, String action2Name, Action<View> action2) {
        return buildAlertDialog(activity, action1Name, action1, action2Name, action2);
    }

    /**
     * Same as buildBottomPopMenu but shows the dialog at once and keeps no reference to it.
     */
    public static void showBottomPopMenu(final Activity activity, String action1Name, Action<View> action1, String action2Name, Action<View> action2) {
        buildAlertDialog(activity, action1Name, action1, action2Name, action2).show();
    }

    /**
     * action1 must not be null, and action2 must not be null whenever action2Name is non-empty,
     * since each is invoked on its button's click without a check.
     */
    private static AlertDialog buildAlertDialog(final Activity activity, String action1Name, Action<View> action1, String action2Name, Action<View> action2) {
        final AlertDialog dialog = com.tencent.qcloud.tim.uikit.utils.PopWindowUtil.buildFullScreenDialog(activity);
        final View inflate = getInflater(activity).inflate(R.layout.pop_bottom_2_button, null);
        // Clicks on the root view, meaning the area outside the buttons, close the menu.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Button btnAction1 = inflate.findViewById(R.id.btn_action1);
        btnAction1.setText(action1Name);
        // The action runs before the dialog is dismissed, so it still sees the dialog open.
        btnAction1.setOnClickListener(v -> {
            action1.invoke(v);
            dialog.dismiss();
        });
        // The second button's row becomes visible only for a non-empty name; with a null or empty
        // name it keeps its layout visibility and action2 is never used.
        if (!TextUtils.isEmpty(action2Name)) {
            inflate.findViewById(R.id.ll_action2).setVisibility(View.VISIBLE);
            Button btnAction2 = inflate.findViewById(R.id.btn_action2);
            btnAction2.setText(action2Name);
            btnAction2.setOnClickListener(v -> {
                action2.invoke(v);
                dialog.dismiss();
            });
        }
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(v -> dialog.dismiss());
        // The inflated layout becomes the whole dialog content, replacing whatever view
        // buildFullScreenDialog had set.
        dialog.setContentView(inflate);
        return dialog;
    }
}
