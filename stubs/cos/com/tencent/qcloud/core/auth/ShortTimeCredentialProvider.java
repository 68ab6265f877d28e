// Stand-in for the Tencent COS SDK: a key-pair credential provider (there is no cloud to present it to).
package com.tencent.qcloud.core.auth;

public class ShortTimeCredentialProvider implements QCloudCredentialProvider {
    public ShortTimeCredentialProvider(String secretId, String secretKey, long duration) {
    }
}
