/*
 * Shows selection UIs for lists of beans: a one-level wheel picker of school names and a
 * single-choice dialog of category names. Each method builds a string list in the same order as
 * the input list, so the chosen index maps straight back to the bean passed to the caller's
 * action.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.graphics.Color;

import com.alverix.beling.module.common.bean.Cate;
import com.alverix.beling.module.common.bean.School;
import com.alverix.beling.module.common.itfc.Action;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class DataPicker {

    /**
     * Uses only the first wheel position; options2 and options3 are ignored because only a single
     * level is set.
     */
    public static void showSchoolList(Context context, List<School> list, Action<School> action) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (v, options1, options2, options3) -> {
            //返回的分别是三个级别的选中位置
            School school = list.get(options1) ;
            action.invoke(school);
            return false;
        })
                .setTitleText("选择学校")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        List<String> schoolNameList = new ArrayList<>() ;
        for (School school : list) {
            schoolNameList.add(school.getSchoolName()) ;
        }
        pickerView.setPicker(schoolNameList);
        pickerView.show();
    }

    /**
     * Preselects the first category, and choosing row which passes list.get(which) to the action;
     * for example, the third row passes element 2. A null action drops the choice.
     */
    public static void showCateList(Context context, List<Cate> list, Action<Cate> action) {
        List<String> cateNameList = new ArrayList<>() ;
        for (Cate cate : list) {
            cateNameList.add(cate.getClassName()) ;
        }
        DialogLoader.getInstance().showSingleChoiceDialog(
                context,
                "选择商品分类",
                cateNameList.toArray(new String[]{}),
                0,
                (dialog, which) -> {
                    if(action != null){
                        action.invoke(list.get(which));
                    }
                },
                "确定",
                "取消"
        );
    }

}
