// Stand-in for Tencent COS's upload progress listener: bytes sent and bytes in all.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
