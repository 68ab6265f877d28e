/*
 * Response whose data payload is a single string.
 */
package com.alverix.beling.net.response;

public class GetCaptchaResponse extends ApiResponse {
    public String data;
}
