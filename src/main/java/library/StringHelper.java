/*
 * Stateless string helpers: an MD5 request signature over parameters, the installed version name,
 * and URL encoding.
 */
package library;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 字符串工具: 请求签名、版本号、URL 编码
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * 请求签名: 参数拼成 "k1=v1&k2=v2..."(sort 为true时按键名排序), 密钥非空时再接 "&key=密钥",
     * 取 MD5 的32位小写十六进制
     */
    public static String getSign(HashMap<String, Object> params, String key, boolean sort) {
        // Without sort, the order is whatever the HashMap iteration gives.
        List<String> keys = new ArrayList<>(params.keySet());
        if (sort) {
            Collections.sort(keys);
        }
        StringBuilder content = new StringBuilder();
        for (String k : keys) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values are appended through String.valueOf, so null becomes "null". For example,
            // {b=2, a=1} with sort and key "k" signs "a=1&b=2&key=k".
            content.append(k).append('=').append(params.get(k));
        }
        if (key != null && !key.isEmpty()) {
            content.append("&key=").append(key);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger with signum 1 reads the digest as positive, and %032x pads leading zeros
            // so the result is always 32 characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 应用版本名, 取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * UTF-8 URL 编码
     */
    public static String toURLEncoded(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Uses form encoding: spaces become "+", and non-ASCII characters become
            // percent-escaped UTF-8 bytes.
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required on every Java platform, so this branch is not expected.
            return "";
        }
    }
}
