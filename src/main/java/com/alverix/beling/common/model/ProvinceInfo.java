package com.alverix.beling.common.model;

import java.util.List;

import lombok.Data;

/**
 * One province of assets/province.json with its cities and their areas.
 */
@Data
public class ProvinceInfo {
    private String name;
    private List<City> cityList;

    public String getPickerViewText() {
        return name;
    }

    @Data
    public static class City {
        private String name;
        private List<String> area;
    }
}
