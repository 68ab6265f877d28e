/*
 * Generic base for paged responses whose data wraps a PagingResult. Its accessors shield callers
 * from a missing data object.
 */
package com.alverix.beling.net.response;

import java.util.ArrayList;
import java.util.List;

public class PagingApiResponse<T> extends ApiResponse {
    public PagingResult<T> data;

    public int getTotalCount() {
        // Reports 0 rather than failing when no data object was received.
        return data != null ? data.total : 0;
    }

    public List<T> getData() {
        // If data is null, the dereference throws, the trace is printed and a new empty list is
        // returned. If data is present but records is null, the result is still null.
        try {
            return data.records;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
