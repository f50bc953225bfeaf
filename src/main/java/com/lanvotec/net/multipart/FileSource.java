/*
 * Supplies multipart part content from a file, checked once when constructed. A null file is
 * allowed and acts as an empty source named "noname".
 */
package com.lanvotec.net.multipart;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class FileSource implements PartSource {

    private File file = null;
    private String fileName = null;

    public FileSource(File file) throws FileNotFoundException {
        this.file = file;
        if (file != null) {
            // isFile is false for directories and for paths that do not exist.
            if (!file.isFile()) {
                throw new FileNotFoundException("File is not a normal file.");
            }
            if (!file.canRead()) {
                throw new FileNotFoundException("File is not readable.");
            }

            this.fileName = file.getName();
        }
    }

    @Override
    public long getContentLength() {
        // The length is read at call time, so it reflects the file's current size rather than its
        // size at construction.
        return (file != null) ? file.length() : 0;
    }

    @Override
    public String getFileName() {
        return fileName == null ? "noname" : fileName;
    }

    @Override
    public InputStream openStream() throws FileNotFoundException {
        // Opens a new stream on each call; the caller is responsible for closing it.
        return (file != null) ? new FileInputStream(file) : new ByteArrayInputStream(new byte[0]);
    }

}
