package com.lanvotec.net.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One part of a multipart/form-data body: its disposition and content headers, then its body.
 */
public abstract class PartBase {

    protected static final byte[] QUOTE_BYTES = EncodingUtil.getBytes("\"");

    private static final byte[] CRLF_BYTES = EncodingUtil.getBytes("\r\n");

    private static final byte[] EXTRA_BYTES = EncodingUtil.getBytes("--");

    private final String name;
    private final String contentType;
    private final String charset;
    private final String transferEncoding;

    /**
     * contentType, charset and transferEncoding may be null; a null one writes no header.
     */
    public PartBase(String name, String contentType, String charset, String transferEncoding) {
        if (name == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        this.contentType = contentType;
        this.charset = charset;
        this.transferEncoding = transferEncoding;
    }

    protected abstract long getContentLength();

    protected abstract void writeBody(OutputStream out) throws IOException;

    /**
     * Writes the Content-Disposition line without its line end, so that a subclass can append to
     * it.
     */
    protected void writeHeaders(OutputStream out) throws IOException {
        out.write(EncodingUtil.getBytes("Content-Disposition: form-data; name="));
        out.write(QUOTE_BYTES);
        out.write(EncodingUtil.getBytes(name));
        out.write(QUOTE_BYTES);
    }

    /**
     * Writes the whole part, from its boundary line to the line end after its body.
     */
    public void write(OutputStream out, String boundary) throws IOException {
        out.write(EXTRA_BYTES);
        out.write(EncodingUtil.getBytes(boundary));
        out.write(CRLF_BYTES);
        writeHeaders(out);
        out.write(CRLF_BYTES);
        if (contentType != null) {
            String value = charset != null ? contentType + "; charset=" + charset : contentType;
            out.write(EncodingUtil.getBytes("Content-Type: " + value));
            out.write(CRLF_BYTES);
        }
        if (transferEncoding != null) {
            out.write(EncodingUtil.getBytes("Content-Transfer-Encoding: " + transferEncoding));
            out.write(CRLF_BYTES);
        }
        out.write(CRLF_BYTES);
        writeBody(out);
        out.write(CRLF_BYTES);
    }

    /**
     * Writes the closing boundary that follows the last part.
     */
    public static void writeEnd(OutputStream out, String boundary) throws IOException {
        out.write(EXTRA_BYTES);
        out.write(EncodingUtil.getBytes(boundary));
        out.write(EXTRA_BYTES);
        out.write(CRLF_BYTES);
    }
}
