/*
 * Response whose data payload is a single Moment object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.moments.model.Moment;

public class MomentDetailResponse extends ApiResponse {
    public Moment data;
}
