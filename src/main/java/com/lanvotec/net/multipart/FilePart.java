/*
 * Builds a multipart part whose body comes from a PartSource. It passes PartBase the content type
 * (default "application/octet-stream"), the charset (default "ISO-8859-1") and the transfer
 * encoding "binary". writeHeaders writes the base headers, then appends `; filename="..."` when
 * the source has a name. writeBody copies the source stream to the output in 4096-byte chunks.
 */
package com.lanvotec.net.multipart;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FilePart extends PartBase {

    private PartSource source;

    /**
     * Encoded once and reused for every part.
     */
    private static final byte[] filenameHeader = EncodingUtil.getBytes("; filename=");

    public FilePart(String name, PartSource partSource) {
        this(name, partSource, null, null);
    }

    public FilePart(String name, PartSource partSource, String contentType, String charset) {
        super(name,
                (contentType == null ? "application/octet-stream" : contentType),
                (charset == null ? "ISO-8859-1" : charset),
                "binary");
        // The check follows super(...) because Java requires the superclass constructor call to
        // come first.
        if (partSource == null) {
            throw new IllegalArgumentException("Source may not be null");
        }
        source = partSource;
    }

    /**
     * FileSource throws FileNotFoundException here when the file is not a normal, readable file.
     */
    public FilePart(String name, File file) throws FileNotFoundException {
        this(name, new FileSource(file), null, null);
    }

    @Override
    protected long getContentLength() {
        return source.getContentLength();
    }

    @Override
    protected void writeHeaders(OutputStream out) throws IOException {
        super.writeHeaders(out);
        String filename = source.getFileName();
        // A FileSource never returns null here because it falls back to "noname"; a ByteArrayPart
        // built with a null name skips the filename.
        if (filename != null) {
            out.write(filenameHeader);
            out.write(QUOTE_BYTES);
            out.write(EncodingUtil.getBytes(filename));
            out.write(QUOTE_BYTES);
        }
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        long contentLength = getContentLength();
        // A zero-length source returns before any stream is opened.
        if (contentLength == 0) {
            return;
        }
        byte[] tmp = new byte[4096];
        InputStream instream = source.openStream();
        try {
            int len;
            // Loops until read returns -1; a zero-length read simply repeats the loop.
            while ((len = instream.read(tmp)) >= 0) {
                out.write(tmp, 0, len);
            }
        } finally {
            // The stream is closed even when writing to out throws.
            instream.close();
        }
    }

}
