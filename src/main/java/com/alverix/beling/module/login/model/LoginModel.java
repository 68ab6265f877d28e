/*
 * Holds an empty login method; Lombok's @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.alverix.beling.module.login.model;

import lombok.Data;

@Data
public class LoginModel {

    public void login() {

    }

}
