/*
 * Serializable coupon record with only public fields, so it can travel in intent extras; times are
 * kept as strings and amounts as floats.
 */
package com.alverix.beling.common.model;

import java.io.Serializable;

public class Coupon implements Serializable {
    public String cid;

    public String cname;

    public String startTime;

    public String endTime;

    public float couponPrice;

    public int ctype;

    public float useMinPrice;

    public String remark;

    public int id;

    public int totalCount;

    public int remainCount;

    public int isPermanent;//永久有效

    public int status;

    public String time;

    public boolean isUse;//是否使用

    public String use_rule;
}
