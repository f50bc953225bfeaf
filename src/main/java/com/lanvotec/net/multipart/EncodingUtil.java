package com.lanvotec.net.multipart;

import java.nio.charset.StandardCharsets;

public class EncodingUtil {

    /**
     * The UTF-8 bytes of text (plain ASCII for the multipart header words).
     */
    public static byte[] getBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
