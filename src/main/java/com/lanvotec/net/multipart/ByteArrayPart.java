/*
 * Supplies multipart part content from an in-memory byte array. Each openStream call returns a new
 * stream starting at the first byte, so the content can be read more than once.
 */
package com.lanvotec.net.multipart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteArrayPart implements PartSource {

    private String fileName;
    private byte[] data;

    public ByteArrayPart(String fileName, byte[] data) {
        this.fileName = fileName;
        this.data = data;
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public InputStream openStream() {
        return new ByteArrayInputStream(data);
    }

}
