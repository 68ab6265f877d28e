/*
 * Response whose data payload is a single AuthStatus object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.errand.model.AuthStatus;

public class AuthStatusResponse extends ApiResponse {
    public AuthStatus data;
}
