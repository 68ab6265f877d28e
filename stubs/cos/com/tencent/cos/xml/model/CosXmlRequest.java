// Stand-in for the Tencent COS SDK: a request to the service.
package com.tencent.cos.xml.model;

public class CosXmlRequest {
}
