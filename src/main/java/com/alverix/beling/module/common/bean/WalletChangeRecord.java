/*
 * Lombok @Data bean with two int fields and three Strings, including the time.
 */
package com.alverix.beling.module.common.bean;

import lombok.Data;

@Data
public class WalletChangeRecord {
    private String createTime;
    private int id;
    private String number;
    private String title;
    private int uid;
}
