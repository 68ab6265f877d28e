/*
 * Paged response whose records are SchoolInformation entries, using PagingApiResponse accessors.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.SchoolInformation;

public class SchoolInformationListResponse extends
        PagingApiResponse<SchoolInformation> {
}
