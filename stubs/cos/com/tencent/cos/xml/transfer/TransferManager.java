// Stand-in for the Tencent COS SDK: starts uploads, which fail because no cloud is reachable from this build.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {
    public TransferManager(CosXmlService service, TransferConfig config) {
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask("COS upload of " + srcPath + " to " + bucket + "/" + cosPath + " failed: no COS service is available");
    }
}
