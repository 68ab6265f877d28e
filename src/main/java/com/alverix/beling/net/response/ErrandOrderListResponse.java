/*
 * Errand order list response. Its getData returns the field directly, so the result can be null.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.errand.model.ErrandOrder;

import java.util.List;

public class ErrandOrderListResponse extends ApiResponse {
    public List<ErrandOrder> data;

    public List<ErrandOrder> getData() {
        return data;
    }
}
