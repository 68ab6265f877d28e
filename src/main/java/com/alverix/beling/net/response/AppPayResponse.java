/*
 * Response whose data payload is a single string.
 */
package com.alverix.beling.net.response;

public class AppPayResponse extends ApiResponse {
    public String data;
}
