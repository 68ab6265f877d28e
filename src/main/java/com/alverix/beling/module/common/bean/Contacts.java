/*
 * Serializable contact person record whose trans method copies another contact into this one.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 联系人 实体
 */
@Data
public class Contacts implements Serializable {

    private String id;              // id
    private String phone;           // 电话号码
    private String realName;        // 真实姓名
    private int isDefault;          // 默认联系人

    /**
     * Overwrites all four fields with the values of another; a null argument throws
     * NullPointerException.
     */
    public void trans (Contacts another) {
        id = another.id;
        phone = another.phone;
        realName = another.realName;
        isDefault = another.isDefault;
    }
}
