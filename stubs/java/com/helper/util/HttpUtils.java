/*
 * Stand-in for com.helper.util.HttpUtils of the outside helper library, which no registry serves.
 * Synchronous HTTP over HttpURLConnection. Every method returns the reply body, or the string
 * "EXCEPTION" on any failure (SimpleTask routes that to onFail); never null.
 */
package com.helper.util;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpUtils {
    private static final String FAILED = "EXCEPTION";
    private static final int TIMEOUT = 15000;

    public static String get(String url) {
        try {
            return read(open(url, "GET"));
        } catch (IOException e) {
            return FAILED;
        }
    }

    public static String postForm(String url, List<Pair<String, String>> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Pair<String, String> p : params) {
                if (body.length() > 0) body.append('&');
                body.append(encode(p.first)).append('=').append(encode(p.second));
            }
            HttpURLConnection c = open(url, "POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = c.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            return read(c);
        } catch (IOException e) {
            return FAILED;
        }
    }

    /** A value naming an existing local file goes as a file part, every other value as a text part. */
    public static String postMultipart(String url, List<Pair<String, String>> params) {
        String boundary = "----helper" + System.currentTimeMillis();
        try {
            HttpURLConnection c = open(url, "POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = c.getOutputStream();
            for (Pair<String, String> p : params) {
                File file = p.second == null ? null : new File(p.second);
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(p.first).append('"');
                if (file != null && file.isFile()) {
                    head.append("; filename=\"").append(file.getName()).append("\"\r\n")
                            .append("Content-Type: application/octet-stream\r\n\r\n");
                    out.write(head.toString().getBytes("UTF-8"));
                    InputStream in = new FileInputStream(file);
                    copy(in, out);
                    in.close();
                } else {
                    head.append("\r\n\r\n").append(p.second == null ? "" : p.second);
                    out.write(head.toString().getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            return read(c);
        } catch (IOException e) {
            return FAILED;
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(escape(url)).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(TIMEOUT);
        c.setReadTimeout(TIMEOUT);
        return c;
    }

    private static String read(HttpURLConnection c) throws IOException {
        try {
            if (c.getResponseCode() / 100 != 2) return FAILED;
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = c.getInputStream();
            copy(in, body);
            in.close();
            return body.toString("UTF-8");
        } finally {
            c.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    }

    private static String encode(String s) throws UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    /** Callers put raw text into URLs: percent-encode spaces and non-ASCII characters. */
    private static String escape(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (char ch : url.toCharArray()) {
            if (ch == ' ') sb.append("%20");
            else if (ch > 127) sb.append(URLEncoder.encode(String.valueOf(ch), "UTF-8"));
            else sb.append(ch);
        }
        return sb.toString();
    }
}
