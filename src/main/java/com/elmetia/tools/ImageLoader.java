package com.elmetia.tools;

/**
 * Image addresses: the server resizes an image to the width and height that its address asks for.
 */
public class ImageLoader {

    public static String resizedUrl(String url, int width, int height) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + width + "&h=" + height;
    }
}
