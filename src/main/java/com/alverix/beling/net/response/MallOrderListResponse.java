/*
 * Paged response whose records are MallOrder entries, using PagingApiResponse accessors.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.MallOrder;

public class MallOrderListResponse extends PagingApiResponse<MallOrder> {
}
