// Stand-in for jzxiang pickerview: a dialog of year/month/day/hour/minute wheels kept within a range; reports millis.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private Builder mBuilder;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Builder b = mBuilder;
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        float density = context.getResources().getDisplayMetrics().density;
        Calendar min = calendar(b.mMin), max = calendar(b.mMax);
        String[] units = {b.mYear, b.mMonth, b.mDay, b.mHour, b.mMinute};
        // Only the year wheel is limited by the min and max times. The month, day, hour and minute
        // wheels always cover their full ranges, and a pick outside the range is clamped to mMin
        // or mMax when it is read. The library instead narrows each wheel to the allowed range.
        int[] low = {min.get(Calendar.YEAR), 1, 1, 0, 0}, high = {max.get(Calendar.YEAR), 12, 31, 23, 59};
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setMinValue(low[i]);
            wheel.setMaxValue(high[i]);
            String unit = units[i];
            wheel.setFormatter(value -> unit == null ? String.valueOf(value) : value + unit);
            wheel.setWrapSelectorWheel(b.mCyclic);
            // Wheel text colour and size are applied only on Android 10 and later, because
            // NumberPicker has these setters only from API 29. The library's own wheels take them
            // on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextColor(b.mSelectorColor);
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, b.mTextSize, context.getResources().getDisplayMetrics()));
            }
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> showTime(selectedTime()));
            mWheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        showTime(Math.max(b.mMin, Math.min(b.mMax, b.mCurrent)));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (14 * density);
        TextView cancel = barText(bar, b.mCancel, 0, pad), title = barText(bar, b.mTitle, 1, pad), sure = barText(bar, b.mSure, 0, pad);
        cancel.setTextColor(b.mThemeColor);
        sure.setTextColor(b.mThemeColor);
        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            long millis = selectedTime();
            dismiss();
            if (b.mCallBack != null) b.mCallBack.onDateSet(this, millis);
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }

    private static TextView barText(LinearLayout bar, String text, float weight, int pad) {
        TextView view = new TextView(bar.getContext());
        view.setText(text);
        view.setTextSize(16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    private long selectedTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mWheels[0].getValue(), mWheels[1].getValue() - 1, 1, mWheels[3].getValue(), mWheels[4].getValue());
        c.set(Calendar.DAY_OF_MONTH, Math.min(mWheels[2].getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return Math.max(mBuilder.mMin, Math.min(mBuilder.mMax, c.getTimeInMillis()));
    }

    private void showTime(long millis) {
        Calendar c = calendar(millis);
        mWheels[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        for (int i = 0; i < FIELDS.length; i++) mWheels[i].setValue(c.get(FIELDS[i]) + (i == 1 ? 1 : 0));
    }

    public static class Builder {
        OnDateSetListener mCallBack;
        String mCancel = "取消", mSure = "确定", mTitle, mYear, mMonth, mDay, mHour, mMinute;
        boolean mCyclic = true;
        long mMin = 0, mMax = 4102444800000L, mCurrent = System.currentTimeMillis();
        int mThemeColor = 0xFF2196F3, mSelectorColor = Color.BLACK, mTextSize = 16;

        public Builder setCallBack(OnDateSetListener callBack) {
            mCallBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            mCancel = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            mSure = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            mTitle = text;
            return this;
        }

        public Builder setYearText(String text) {
            mYear = text;
            return this;
        }

        public Builder setMonthText(String text) {
            mMonth = text;
            return this;
        }

        public Builder setDayText(String text) {
            mDay = text;
            return this;
        }

        public Builder setHourText(String text) {
            mHour = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            mMinute = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            mMin = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            mMax = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            mCurrent = millis;
            return this;
        }

        public Builder setThemeColor(int color) {
            mThemeColor = color;
            return this;
        }

        /**
         * The type is ignored. This stub always shows all five wheels, from year to minute, while
         * the library shows only the wheels that the type names.
         */
        public Builder setType(Type type) {
            return this;
        }

        /**
         * Ignored: in this stub, unselected wheel items keep NumberPicker's default colour, unlike
         * the library, which applies this colour to them.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            mSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int sp) {
            mTextSize = sp;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.mBuilder = this;
            dialog.setRetainInstance(true);
            return dialog;
        }
    }
}
