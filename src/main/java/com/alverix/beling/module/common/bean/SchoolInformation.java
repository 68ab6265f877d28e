/*
 * Lombok @Data generates accessors, equals, hashCode and toString for these six serializable
 * String fields.
 */
package com.alverix.beling.module.common.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SchoolInformation implements Serializable {
    private String id;
    private String title;
    private String content;
    private String createTime;
    private String synopsis;
    private String imageInput;
}
