/*
 * Response whose data payload is a single string.
 */
package com.alverix.beling.net.response;

public class ConsultResponse extends ApiResponse {
    public String data;
}
