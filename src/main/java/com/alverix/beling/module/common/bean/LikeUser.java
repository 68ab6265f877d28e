/*
 * Pairs a user uid with a nickname, with accessors generated by Lombok.
 */
package com.alverix.beling.module.common.bean;

import lombok.Data;

/**
 * 用户的 uid 与昵称
 */
@Data
public class LikeUser {

    private String uid;
    private String nickName;

}
