/*
 * Shows a three-level province, city and area picker built from the province.json asset. The asset
 * is parsed once per process on the first show call. loadData flattens it into three parallel
 * static lists, indexed by province, then city, then area. The picker's selected positions index
 * back into those lists to hand the chosen names to the caller's action.
 */
package com.alverix.beling.utils;

import android.content.Context;
import android.graphics.Color;

import com.be.utils.json.JsonUtil;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.reflect.TypeToken;
import com.alverix.beling.common.model.ProvinceInfo;
import com.alverix.beling.module.common.itfc.Action3;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class CityPicker {

    private static boolean mHasLoaded;
    private static List<ProvinceInfo> options1Items = new ArrayList<>();
    private static List<List<String>> options2Items = new ArrayList<>();
    private static List<List<List<String>>> options3Items = new ArrayList<>();

    /**
     * Builds the second and third levels in step with the provinces: for province i, options2Items
     * gets its city names and options3Items gets one area list per city, so the index pairs from
     * the picker line up across all three lists.
     */
    private static void loadData(List<ProvinceInfo> provinceInfoList) {


        options1Items = provinceInfoList;



        for (ProvinceInfo provinceInfo : provinceInfoList) {

            List<String> CityList = new ArrayList<>();//该省的城市列表（第二级）

            List<List<String>> area = new ArrayList<>();
            for (ProvinceInfo.City city : provinceInfo.getCityList()) {
                //添加城市
                CityList.add(city.getName());

                List<String> areaList = new ArrayList<>();  //该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (city.getArea() == null || city.getArea().size() == 0) {
                    areaList.add("");
                } else {
                    areaList.addAll(city.getArea());
                }

                area.add(areaList);
            }

            options2Items.add(CityList);
            options3Items.add(area);
        }
    }

    /**
     * Lets a caller supply a three-name callback as onChoose; invoke forwards the same three
     * arguments to it unchanged.
     */
    public interface OnAddressPickerListner extends Action3<String, String, String> {
        void onChoose(String province, String city, String area);

        @Override
        default void invoke(String province, String city, String area) {
            onChoose(province, city, area);
        }
    }

    /**
     * Loads the asset only while mHasLoaded is false, and the flag is set after loading, so later
     * calls reuse the lists already built.
     */
    public static void show(Context context, Action3<String, String, String> action, boolean isDialog) {
        if (!mHasLoaded) {
            loadData(JsonUtil.fromJson(ResourceUtils.readAssets2String("province.json"), new TypeToken<List<ProvinceInfo>>() {}.getType()));
            mHasLoaded = true;
        }

        // Preselects the province found by getDefaultCity, together with its first city and first
        // area.
        int[] defaultCity = getDefaultCity();
        OptionsPickerView pickerView = new OptionsPickerBuilder(context, (v, options1, options2, options3) -> {
            //返回的分别是三个级别的选中位置
            action.invoke(options1Items.get(options1).getPickerViewText()
                    , options2Items.get(options1).get(options2)
                    , options3Items.get(options1).get(options2).get(options3));

            return false;
        })
                .setTitleText("选择城市")
                .setDividerColor(Color.BLACK)
                .isRestoreItem(true)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .isDialog(isDialog)
                .setSelectOptions(defaultCity[0], defaultCity[1], defaultCity[2])
                .build();

        pickerView.setPicker(options1Items, options2Items, options3Items);
        pickerView.show();
    }

    /**
     * Returns {provinceIndex, 0, 0}, where provinceIndex is the last position whose name equals
     * the literal below, or 0 when no name matches; for example, a match at position 21 gives {21,
     * 0, 0}.
     */
    private static int[] getDefaultCity() {
        int[] res = new int[3];
        for (int i = 0; i < options1Items.size(); i++) {

            ProvinceInfo info = options1Items.get(i);
            if ("重庆市".equals(info.getName())) {
                res[0] = i;
            }
        }

        return res;
    }

}
