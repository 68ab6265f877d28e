/*
 * Response whose data payload is a list of strings.
 */
package com.alverix.beling.net.response;

import java.util.List;

public class UploadFileResponse extends ApiResponse {

    public List<String> data;
}
