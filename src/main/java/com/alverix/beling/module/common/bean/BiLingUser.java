/*
 * Serializable user profile whose public fields are read and written directly, with no accessors
 * or logic.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class BiLingUser implements Serializable {

    public String id;
    public String address;
    public String avatar;
    public String city;
    public String nickname;
    public String school;
    public String userId;

}
