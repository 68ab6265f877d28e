/*
 * Serializable data holder for one comment in a moment's comment list, with Lombok generating
 * accessors, equals, hashCode and toString.
 */
package com.alverix.beling.module.moments.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class Comment implements Serializable {

	private String avatar;
    private String content;
    private String createTime;
    private String id;
    private String replyUid;
    private String replyUserName;
    private String replyId;
    private String uid;
    private String userName;
}
