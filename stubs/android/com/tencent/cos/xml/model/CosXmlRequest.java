// Stand-in for Tencent COS's CosXmlRequest.
package com.tencent.cos.xml.model;

public abstract class CosXmlRequest {
}
