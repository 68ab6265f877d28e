/*
 * Serializable account record for the signed-in user. Lombok's @Data generates every accessor,
 * equals, hashCode and toString, so the class holds no logic of its own.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 账户信息
 */
@Data
public class Account implements Serializable {

    private String id;          // id
    private String phone;       // 手机号
    private String name;        // 姓名
    private String nickname;    // 昵称
    private String avatar;      // 头像
    private String code;
    private String userId;      // 用户id
    private String imUserSig;   // 用户签名信息
    private String homeImgUrl;
    private String conversationUrl;
    private String sign;             // 个性签名
    private String schoolName;  // 大学
    private String city;        // 城市
    private String auto;
    /**
     * Lombok strips the is prefix here, so the accessors are isLogin() and setLogin().
     */
    private boolean isLogin;  // 登录状态

}
