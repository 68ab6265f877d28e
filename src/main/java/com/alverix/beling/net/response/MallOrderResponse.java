/*
 * Response whose data payload is a single MallOrder object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.MallOrder;

public class MallOrderResponse extends ApiResponse {
    public MallOrder data;
}
