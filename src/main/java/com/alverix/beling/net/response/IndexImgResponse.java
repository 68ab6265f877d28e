/*
 * Response whose data is kept as an untyped fastjson JSONObject.
 */
package com.alverix.beling.net.response;

import com.alibaba.fastjson.JSONObject;

public class IndexImgResponse extends ApiResponse {
    public JSONObject data;
}
