/*
 * Response whose data payload is a plain list of Cate entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Cate;

import java.util.List;

public class CateListResponse extends ApiResponse {
    public List<Cate> data;
}
