/*
 * Login response whose nested Result holds a token, an expiry, a user id and a signature, all as
 * strings.
 */
package com.alverix.beling.net.response;

public class LoginResponse extends ApiResponse {

    public Result data;

    public static class Result {
        public String expires_time;
        public String token;
        public String userId;
        public String userSig;
    }
}
