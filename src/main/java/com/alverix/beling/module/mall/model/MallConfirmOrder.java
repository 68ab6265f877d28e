/*
 * Serializable order-confirmation record pairing product fields with recipient details; Lombok
 * @Data generates its accessors.
 */
package com.alverix.beling.module.mall.model;

import android.text.TextUtils;

import java.io.Serializable;

import lombok.Data;

@Data
public class MallConfirmOrder implements Serializable {
    private String nickname;//店铺名称
    private String productId;//商品id
    private String description;//描述
    private String price;//价格
    private String image;//商品图片

    private String realName;//收货人姓名
    private String userPhone;//手机号
    private String userAddress;//收货地址
    private String totalPrice;//总价
    private String stock;//库存

    /**
     * Returns the first comma-separated entry of image, e.g. "a.jpg,b.jpg" gives "a.jpg"; null or
     * empty gives "".
     */
    public String getMainPicUrl() {
        if (!TextUtils.isEmpty(image)) {
            return image.split(",")[0];
        }
        return "";
    }
}
