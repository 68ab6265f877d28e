/*
 * Response whose data payload is a single BiLingUser object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.BiLingUser;

public class SearchUserResponse extends ApiResponse {
    public BiLingUser data;
}
