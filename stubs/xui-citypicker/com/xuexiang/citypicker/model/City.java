// Stand-in for the XUI city picker: a city (name, province, code).
package com.xuexiang.citypicker.model;

public class City {
    private final String mName;
    private final String mProvince;
    private final String mCode;

    public City(String name, String province, String code) {
        mName = name;
        mProvince = province;
        mCode = code;
    }

    public String getName() {
        return mName;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCode() {
        return mCode;
    }
}
