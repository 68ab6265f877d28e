/*
 * Serializable holder for a float money amount plus a nested TationVo carrying the same name,
 * contact, school, address, content and image URL strings as AuthStatus.
 */
package com.alverix.beling.module.errand.model;

import java.io.Serializable;

public class Performance implements Serializable {
    public float money;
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
