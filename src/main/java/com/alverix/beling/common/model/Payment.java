/*
 * Plain holder for a payment option's name, icon resource id and price.
 */
package com.alverix.beling.common.model;

public class Payment {
    public String name;

    public int icon_res_id;

    public float price;
}
