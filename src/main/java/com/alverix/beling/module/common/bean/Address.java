/*
 * Postal address record that builds display strings from its parts and can copy another address
 * into itself; Lombok supplies the plain accessors.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 地址 实体
 */
@Data
public class Address implements Serializable {

    private String id;          // id
    private String province;    // 省
    private String city;        // 市
    private String district;    // 区县
    private String detail;      // 详细地址
    private String cityCode;    // 区县代码
    private int isDefault;      // 是否默认地址
    private String full;        // 完整的地址, 为null时由省市区和详细地址拼接

    public Address (String province, String city, String district, String detailAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.detail = detailAddress;
    }

    public Address () { }

    /**
     * Returns full when it is set; otherwise it appends a space and detail to the short address,
     * and a null part prints as "null".
     */
    public String getFullAddress () {
        if (full != null) return full;
        return getShortAddress() + " " + detail;
    }

    public String getShortAddress () {
        return String.format("%s %s %s", province, city, district);
    }

    /**
     * Copies six fields but leaves cityCode and full unchanged, so any full already set still wins
     * in getFullAddress.
     */
    public void trans (Address address) {
        id = address.id;
        province = address.province;
        city = address.city;
        district = address.district;
        detail = address.detail;
        isDefault = address.isDefault;
    }

    /**
     * Only the stored value 1 counts as default; 0 or any other number reads as false.
     */
    public boolean isDefault () {
        return isDefault == 1;
    }
}
