// Stand-in for the com.wiyun.engine 2D engine: the registry of textures by path.
package com.wiyun.engine.opengl;

import java.util.HashMap;
import java.util.Map;

/** Textures by path. The loader thread and the main thread both use it, hence the locks. */
public class TextureManager {
    private static final TextureManager instance = new TextureManager();

    private final Map<String, Texture2D> textures = new HashMap<>();

    private TextureManager() {
    }

    public static TextureManager getInstance() {
        return instance;
    }

    public synchronized void removeTexture(String path) {
        textures.remove(path);
    }

    // The texture for a path, registered on first use.
    synchronized Texture2D obtain(String path) {
        return textures.computeIfAbsent(path, Texture2D::new);
    }
}
