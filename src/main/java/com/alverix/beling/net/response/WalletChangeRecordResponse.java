/*
 * Response holding income or withdraw records as a plain list, without paging.
 */
package com.alverix.beling.net.response;

import com.alverix.beling.module.common.bean.WalletChangeRecord;

import java.util.List;

public class WalletChangeRecordResponse extends ApiResponse {
    public List<WalletChangeRecord> data;
}
