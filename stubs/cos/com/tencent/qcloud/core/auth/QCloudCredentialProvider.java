// Stand-in for the Tencent COS SDK: the credential provider type.
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
