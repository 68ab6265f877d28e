/*
 * Paged response whose records are Product entries, using PagingApiResponse accessors.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.Product;

public class ProductListResponse extends PagingApiResponse<Product> {
}
