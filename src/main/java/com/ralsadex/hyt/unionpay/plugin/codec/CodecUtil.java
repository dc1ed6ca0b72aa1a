/*
 * Thin static wrappers around android.util.Base64; flags are passed through unchanged.
 */
package com.ralsadex.hyt.unionpay.plugin.codec;

import android.util.Base64;

/** 配置文件编解码（Base64） */
public final class CodecUtil {

    private CodecUtil() {
    }

    public static byte[] encode(byte[] data, int flags) {
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }
}
