/*
 * Response whose data payload is a single Contacts object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Contacts;

public class AddContactsResponse extends ApiResponse {
    public Contacts data;
}
