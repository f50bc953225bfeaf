/*
 * Collects parameters and file parts in insertion order. execute then builds the URL or body from
 * them, opens one HttpURLConnection, writes the body for POST, and stores the reply text. cancel
 * may run on another thread: the volatile connection field lets it disconnect the call that
 * execute is blocked in, and the volatile flag records the cancel. The listener and success object
 * are only stored and handed back, and nothing here calls the listener.
 */
package com.lanvotec.net;

import com.lanvotec.net.multipart.ByteArrayPart;
import com.lanvotec.net.multipart.FilePart;
import com.lanvotec.net.multipart.PartBase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One HTTP request to the SDK's server: a url, its parameters and files, and the object that a
 * successful reply is parsed into. GET sends the parameters in the query string; POST sends them
 * form-encoded, or as multipart/form-data when files are added.
 */
public class KTNetRequest {

    private static final int METHOD_POST = 1;

    private final String url;
    private final KTNetRequestListener listener;
    /**
     * LinkedHashMap keeps insertion order for both the query string and the multipart fields.
     * Adding a key again replaces its value but keeps its first position.
     */
    private final Map<String, String> parameters = new LinkedHashMap<String, String>();
    private final ArrayList<PartBase> files = new ArrayList<PartBase>();
    private int httpMethod;
    private Object successObject;

    private volatile boolean cancelled;
    /**
     * This is set only while execute runs and cleared in its finally block, so cancel disconnects
     * nothing before or after a call.
     */
    private volatile HttpURLConnection connection;
    private String responseBody;

    public KTNetRequest(String url, KTNetRequestListener listener) {
        this.url = url;
        this.listener = listener;
    }

    /**
     * A null value is left out.
     */
    public void addParameter(String key, String value) {
        if (value != null) {
            parameters.put(key, value);
        }
    }

    public void addParameter(String key, int value) {
        parameters.put(key, String.valueOf(value));
    }

    public void addParameter(String key, long value) {
        parameters.put(key, String.valueOf(value));
    }

    /**
     * Adds a file part; the request is then sent as a multipart POST.
     */
    public void addFile(String name, byte[] data) {
        files.add(new FilePart(name, new ByteArrayPart(name, data)));
    }

    /**
     * 1 is POST; anything else, and the default, is GET.
     */
    public void setHttpMethod(int method) {
        this.httpMethod = method;
    }

    public void setSuccessObject(Object successObject) {
        this.successObject = successObject;
    }

    public Object getSuccessObject() {
        return successObject;
    }

    public KTNetRequestListener getListener() {
        return listener;
    }

    /**
     * While execute blocks on the network, disconnecting makes its pending read or write fail with
     * an IOException.
     */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getResponseBody() {
        return responseBody;
    }

    /**
     * Sends the request and reads the whole reply on the calling thread (never the main one).
     *
     * @return the HTTP status code; the body is then in getResponseBody()
     */
    public int execute() throws IOException {
        // Any added file forces POST, even when the method was left as GET.
        boolean post = httpMethod == METHOD_POST || !files.isEmpty();
        String query = encodeParameters();
        String target = url;
        if (!post && query.length() > 0) {
            // For example, url "x?a=1" with parameter b=2 becomes "x?a=1&b=2", and url "x" becomes
            // "x?b=2".
            target = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        connection = conn;
        try {
            // The connect timeout is 15 s and the read timeout 30 s between reads. Either one
            // raises SocketTimeoutException out of execute.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setUseCaches(false);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                byte[] body;
                if (files.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    body = query.getBytes("UTF-8");
                } else {
                    // A random UUID with its hyphens removed gives a 32-character hex boundary,
                    // which is unlikely to appear inside the parts' bytes.
                    String boundary = UUID.randomUUID().toString().replace("-", "");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    // The whole multipart body is built in memory before sending, so each file
                    // costs its full size in heap.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    for (Map.Entry<String, String> entry : parameters.entrySet()) {
                        // Text fields are written before the file parts, each with its own
                        // boundary line.
                        new TextPart(entry.getKey(), entry.getValue()).write(buffer, boundary);
                    }
                    for (PartBase part : files) {
                        part.write(buffer, boundary);
                    }
                    // The closing boundary must follow the last part, or the server cannot tell
                    // where the body ends.
                    PartBase.writeEnd(buffer, boundary);
                    body = buffer.toByteArray();
                }
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int responseCode = conn.getResponseCode();
            // A status of 400 or above has its body only on the error stream, which may be null
            // and then leaves the body empty. The status is returned rather than thrown, so the
            // caller decides what counts as failure.
            InputStream in = responseCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            responseBody = in == null ? "" : readAll(in);
            return responseCode;
        } finally {
            // Clearing the field after disconnecting means a late cancel finds null, while the
            // cancelled flag stays set.
            conn.disconnect();
            connection = null;
        }
    }

    private String encodeParameters() throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            sb.append('=');
            // URLEncoder turns a space into '+', which form decoding reads back as a space.
            sb.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The reply is read in 4 KB chunks until read returns -1. Decoding waits until all
            // bytes are held, so a multi-byte character split across chunks still decodes whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    @Override
    public String toString() {
        return "KTNetRequest(" + url + ")";
    }

    /**
     * A plain form field inside a multipart body.
     */
    private static final class TextPart extends PartBase {

        private final byte[] value;

        TextPart(String name, String value) {
            // Because content type, charset and transfer encoding are null, the part writes only
            // its Content-Disposition header.
            super(name, null, null, null);
            // The value is stored as UTF-8 bytes. addParameter never stores a null value, so the
            // conversion always has text to encode.
            this.value = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        }

        @Override
        protected long getContentLength() {
            return value.length;
        }

        @Override
        protected void writeBody(OutputStream out) throws IOException {
            out.write(value);
        }
    }
}
