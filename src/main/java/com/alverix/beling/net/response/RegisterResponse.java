/*
 * Response with no data field, only the inherited status, message and flag.
 */
package com.alverix.beling.net.response;

public class RegisterResponse extends ApiResponse {
}
