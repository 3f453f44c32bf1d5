// Stand-in for Tencent COS's StringUtils: only isEmpty, which this app calls.
package com.tencent.cos.xml.utils;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
