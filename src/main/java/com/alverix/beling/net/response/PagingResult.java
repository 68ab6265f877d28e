/*
 * Holds one page of records together with the paging counters and flags sent with it, all as plain
 * public fields.
 */
package com.alverix.beling.net.response;

import java.util.List;

public class PagingResult<T> {
    public int current;
    public boolean hitCount;
    public int pages;
    public List<T> records;
    public boolean searchCount;
    public int size;
    public int total;
}
