/*
 * Response whose data payload is a single SchoolInformation object.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.SchoolInformation;

public class SchoolInformationResponse extends ApiResponse {
    public SchoolInformation data;
}
