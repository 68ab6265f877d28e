/*
 * User record; Lombok's @Data generates accessors, equals, hashCode and toString.
 */
package com.alverix.common.bean;

import lombok.Data;

@Data
public class User {
    private String name;
    private String password;
    private String tel;
}
