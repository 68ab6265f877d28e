/*
 * Response whose data payload is a plain, unpaged list of Address entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Address;

import java.util.List;

public class AddressListResponse extends ApiResponse {
    public List<Address> data;
}
