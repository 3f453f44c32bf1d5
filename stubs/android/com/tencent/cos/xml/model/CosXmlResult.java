// Stand-in for Tencent COS's CosXmlResult: the address the uploaded object is served from.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
