package com.alverix.common.base.model;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for these fields.
 */
@Data
public class PagingInfo {
    private int pageIndex;
    private boolean isFirstPage;
    private boolean hasNextPage;
}
