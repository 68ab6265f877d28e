/*
 * Lombok @Data bean pairing a long Id and time with content.
 */
package com.alverix.beling.module.common.bean;

import lombok.Data;

@Data
public class SearchRecord {
    private long Id;
    private String content;
    private long time;
}
