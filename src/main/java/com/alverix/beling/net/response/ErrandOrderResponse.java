/*
 * Response whose data payload is a single ErrandOrder object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.errand.model.ErrandOrder;

public class ErrandOrderResponse extends ApiResponse {
    public ErrandOrder data;
}
