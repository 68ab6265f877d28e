// Stand-in for the Tencent COS SDK: transfer task states.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    FAILED
}
