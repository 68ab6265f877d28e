/*
 * Uploads local files to Tencent Cloud Object Storage through one lazily created instance. The
 * constructor builds an HTTPS service config for a fixed region, then a COS service from the app
 * context and a short-time credential provider. Each upload call makes its own TransferManager,
 * starts an upload task for the given path, and reports back through three supplied actions:
 * whole-percent progress, the resulting access URL on success, or an error message on failure.
 */
package com.alverix.beling.module.chat.utils;

import com.alverix.beling.App;
import com.alverix.beling.module.common.itfc.Action;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;

public class CosUtils {
    private static CosUtils mInstance;

    CosXmlService cosXmlService;
    CosXmlServiceConfig serviceConfig;
    String secretId = "SECRETID";
    String secretKey = "SECRETKEY";
    /**
     * Credential provider that signs requests with the key pair above; the 300 is the key duration
     * in seconds.
     */
    QCloudCredentialProvider myCredentialProvider =
            new ShortTimeCredentialProvider(secretId, secretKey, 300);
    String region ="ap-guangzhou";




    private CosUtils() {
        init();
    }

    private void init() {
        serviceConfig = new CosXmlServiceConfig.Builder()
                .setRegion(region)
                .isHttps(true) // 使用 HTTPS 请求, 默认为 HTTP 请求
                .builder();
        cosXmlService = new CosXmlService(App.getAppContext(), serviceConfig, myCredentialProvider);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so init and
     * App.getAppContext run only once, on that first call.
     */
    public static CosUtils get() {
        if (mInstance == null) {
            mInstance = new CosUtils();
        }
        return mInstance;
    }

    /**
     * Delegates to the path overload using the file's path string.
     */
    public void upload(File file, Action<String> sucAc, Action<String> errAc, Action<Integer> progressAc) {
        this.upload(file.toString(), sucAc, errAc, progressAc);
    }


    /**
     * The bucket and object key are fixed strings, so every upload is written to the same object
     * key whatever file is passed.
     */
    public void upload(String path, Action<String> sucAc, Action<String> errAc, Action<Integer> progressAc) {
        TransferConfig transferConfig = new TransferConfig.Builder().build();

        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        COSXMLUploadTask task = transferManager.upload("examplebucket-1250000000", "exampleobject", path, null);
        task.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long progress, long total) {
                // Converts bytes to a whole percentage, multiplying before dividing to keep
                // precision; 512 of 2048 bytes gives 512*100/2048 = 25. A total of 0 reports 0
                // instead of dividing by zero.
                int prog = 0;
                if (total != 0) {
                    prog = (int) (progress * 100 / total);
                }
                progressAc.invoke(prog);
            }
        });

        task.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                sucAc.invoke(result.accessUrl);

            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // A client-side exception takes precedence; only when it is null is the service
                // exception's message logged and passed to errAc.
                if (clientException != null) {
                    clientException.printStackTrace();
                    errAc.invoke(clientException.getMessage());
                } else {
                    serviceException.printStackTrace();
                    errAc.invoke(serviceException.getMessage());
                }
            }
        });

        //设置任务状态回调, 可以查看任务过程
        task.setTransferStateListener(new TransferStateListener() {
            // State changes are received but ignored.
            @Override
            public void onStateChanged(TransferState state) {
            }
        });
    }
}
