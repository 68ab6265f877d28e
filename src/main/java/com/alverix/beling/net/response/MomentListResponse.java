/*
 * Paged response whose records are Moment entries, using PagingApiResponse accessors.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.moments.model.Moment;

public class MomentListResponse extends PagingApiResponse<Moment> {
}
