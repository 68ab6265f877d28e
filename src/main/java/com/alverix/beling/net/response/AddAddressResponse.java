/*
 * Response whose data payload is a single Address object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Address;

public class AddAddressResponse extends ApiResponse {
    public Address data;
}
