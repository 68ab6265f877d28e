// Stand-in for the XUI city picker: a city offered in the hot-city list.
package com.xuexiang.citypicker.model;

public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, code);
    }
}
