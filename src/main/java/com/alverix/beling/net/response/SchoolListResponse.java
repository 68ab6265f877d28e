/*
 * Response whose data payload is a plain, unpaged list of School entries.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.School;

import java.util.List;

public class SchoolListResponse extends ApiResponse {
    public List<School> data;
}
