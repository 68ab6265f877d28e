// Stand-in for the XUI library: one to three linked wheels in a dialog, reporting the chosen indexes.
package com.xuexiang.xui.widget.picker.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        boolean onOptionsSelect(View view, int options1, int options2, int options3);
    }

    private final OptionsPickerBuilder mBuilder;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        OptionsPickerBuilder b = mBuilder;
        Dialog dialog = new Dialog(b.context);
        NumberPicker[] wheels = new NumberPicker[mOptions3 != null ? 3 : mOptions2 != null ? 2 : 1];
        LinearLayout row = new LinearLayout(b.context);
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = new NumberPicker(b.context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Below API 29 the builder's centre text colour and content text size go unused here,
            // because NumberPicker only gains these setters at that level; the library's own wheel
            // view draws its text with these settings on every API level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(b.textColorCenter);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.contentTextSize, b.context.getResources().getDisplayMetrics()));
            }
            int next = i + 1;
            wheel.setOnValueChangedListener((picker, oldValue, newValue) ->
                    fill(wheels, next, b.restoreItem ? new int[3] : values(wheels)));
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        fill(wheels, 0, b.selectOptions);

        LinearLayout bar = new LinearLayout(b.context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(bar, "取消", 0);
        barText(bar, b.title, 1);
        TextView ok = barText(bar, "确定", 0);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ok.setOnClickListener(v -> {
            int[] chosen = values(wheels);
            if (!b.listener.onOptionsSelect(v, chosen[0], chosen[1], chosen[2])) dialog.dismiss();
        });

        LinearLayout root = new LinearLayout(b.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        if (!b.dialog) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static TextView barText(LinearLayout bar, String text, float weight) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        int pad = DensityUtils.dp2px(14);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private static int[] values(NumberPicker[] wheels) {
        int[] values = new int[3];
        for (int i = 0; i < wheels.length; i++) values[i] = wheels[i].getValue();
        return values;
    }

    private void fill(NumberPicker[] wheels, int from, int[] selected) {
        for (int level = from; level < wheels.length; level++) {
            List<?> items = level == 0 ? mOptions1 : level == 1 ? mOptions2.get(wheels[0].getValue())
                    : mOptions3.get(wheels[0].getValue()).get(wheels[1].getValue());
            String[] names = new String[Math.max(1, items == null ? 0 : items.size())];
            Arrays.fill(names, "");
            for (int i = 0; items != null && i < items.size(); i++) names[i] = label(items.get(i));
            NumberPicker wheel = wheels[level];
            wheel.setDisplayedValues(null);
            wheel.setMinValue(0);
            wheel.setMaxValue(names.length - 1);
            wheel.setDisplayedValues(names);
            wheel.setValue(Math.max(0, Math.min(selected[level], names.length - 1)));
            wheel.setWrapSelectorWheel(false);
        }
    }

    private static String label(Object item) {
        try {
            return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
        } catch (ReflectiveOperationException e) {
            return String.valueOf(item);
        }
    }
}
