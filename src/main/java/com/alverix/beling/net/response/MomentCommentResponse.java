/*
 * Response whose data payload is a single Comment object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.moments.model.Comment;

public class MomentCommentResponse extends ApiResponse {
    public Comment data;
}
