/*
 * Response whose data payload is a single Product object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.Product;

public class ProductDetailResponse extends ApiResponse {
    public Product data;
}
