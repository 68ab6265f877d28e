/*
 * Declares a static show method taking a context, a School list and a callback; calling it has no
 * effect.
 */
package com.alverix.beling.utils;

import android.content.Context;

import com.alverix.beling.module.common.bean.School;
import com.alverix.beling.module.common.itfc.Action;

import java.util.List;

public class DatePicker {

    public static void show(Context context, List<School> list, Action<School> action) {
    }

}
