// Stand-in for the Tencent COS SDK: a failure reported by the service.
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {
}
