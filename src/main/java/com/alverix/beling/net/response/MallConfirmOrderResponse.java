/*
 * Response whose data payload is a single MallConfirmOrder object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.mall.model.MallConfirmOrder;

public class MallConfirmOrderResponse extends ApiResponse {
    public MallConfirmOrder data;
}
