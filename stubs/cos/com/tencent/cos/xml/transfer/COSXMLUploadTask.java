// Stand-in for the Tencent COS SDK: an upload task that has failed; each listener hears the failure when set.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

public class COSXMLUploadTask {
    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final String mFailure;

    COSXMLUploadTask(String failure) {
        mFailure = failure;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        listener.onFail(new CosXmlRequest(), new CosXmlClientException(mFailure), null);
    }

    public void setTransferStateListener(TransferStateListener listener) {
        listener.onStateChanged(TransferState.FAILED);
    }
}
