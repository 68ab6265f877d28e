/*
 * Response whose data payload is a single Account object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Account;

public class UserInfoResponse extends ApiResponse {
    public Account data;
}
