/*
 * Response whose data payload is a plain list of Contacts entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.Contacts;

import java.util.List;

public class ContactsListResponse extends ApiResponse {
    public List<Contacts> data;
}
