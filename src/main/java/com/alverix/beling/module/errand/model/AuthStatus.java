/*
 * Serializable holder pairing an int status with a nested TationVo of name, phone, school, address
 * parts, content and two image URL strings.
 */
package com.alverix.beling.module.errand.model;

import java.io.Serializable;

public class AuthStatus implements Serializable {

    public int status;
    public TationVo tationVo;

    public static class TationVo {
        public String name;
        public String phone;
        public String school;
        public String province;
        public String city;
        public String district;
        public String detail;

        public String idCardUrl;
        public String content;
        public String studentCardUrl;
    }
}
