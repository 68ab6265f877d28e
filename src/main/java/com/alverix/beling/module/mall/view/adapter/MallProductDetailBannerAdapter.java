/*
 * Declares an empty adapter class that has no fields or methods.
 */
package com.alverix.beling.module.mall.view.adapter;

public class MallProductDetailBannerAdapter {}
