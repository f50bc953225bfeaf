/*
 * Supplies a part's byte length, file name and a fresh content stream.
 */
package com.lanvotec.net.multipart;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface PartSource {

    long getContentLength();

    String getFileName();

    InputStream openStream() throws FileNotFoundException;
}
