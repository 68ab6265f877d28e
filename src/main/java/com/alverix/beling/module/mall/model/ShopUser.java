/*
 * Serializable five-string user profile; Lombok @Data generates getters, setters, equals, hashCode
 * and toString.
 */
package com.alverix.beling.module.mall.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ShopUser implements Serializable {
    private String auto;
    private String avatar;
    private String city;
    private String nickname;
    private String school;
}
