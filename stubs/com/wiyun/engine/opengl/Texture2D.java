// Stand-in for the com.wiyun.engine 2D engine: a texture, known by its path only.
package com.wiyun.engine.opengl;

import com.wiyun.engine.BaseWYObject;

/** A texture. No image is read: it is a name in the TextureManager. */
public class Texture2D extends BaseWYObject {
    private final String path;

    Texture2D(String path) {
        this.path = path;
    }

    /** The texture registered under this path, made on first use. Safe from any thread. */
    public static Texture2D make(String path) {
        return TextureManager.getInstance().obtain(path);
    }

    /** Nothing to decode. */
    public void loadTexture() {
    }

    public void setAntiAlias(boolean antiAlias) {
    }
}
