/*
 * Banner item with id, picture and url strings, with Lombok accessors.
 */
package com.alverix.beling.module.common.bean;

import lombok.Data;

@Data
public class Banner {

    private String url;
    private String pic;
    private String id;
}
