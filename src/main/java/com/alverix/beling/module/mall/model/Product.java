/*
 * Serializable product record with Lombok @Data accessors, plus helpers turning raw fields into
 * display values.
 */
package com.alverix.beling.module.mall.model;

import android.text.TextUtils;

import java.io.Serializable;

import lombok.Data;

@Data
public class Product implements Serializable {
    private String id;

    private String cateId;

    private int isShow;

    private String phone;

    private String description;

    private float price;

    private String image;

    private String sliderImage;

    private String merId;

    private String stock;

    private String address;
    private String avatar;
    private String nickname;

    /**
     * True only for isShow == 1; 0 and any other value give false.
     */
    public boolean isShow() {
        return isShow == 1;//是否上架 0 下架 1上架
    }

    public String getMainPicUrl() {
        if (!TextUtils.isEmpty(image)) {
            return image.split(",")[0];
        }
        return "";
    }

    /**
     * Unlike the Lombok getStock, never returns null: a null stock becomes "".
     */
    public String getStockNum() {
        return stock == null ? "" : stock;
    }
}
