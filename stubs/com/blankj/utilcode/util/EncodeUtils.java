// Stand-in for utilcode's EncodeUtils.
package com.blankj.utilcode.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class EncodeUtils {
    public static String urlEncode(String input, String charsetName) {
        try {
            // A null input throws here, where utilcode returns an empty string for null or empty
            // input.
            return URLEncoder.encode(input, charsetName);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
