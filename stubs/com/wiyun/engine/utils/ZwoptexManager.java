// Stand-in for the com.wiyun.engine 2D engine: sprite atlases, kept as a registry of names.
package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.SpriteFrame;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;
import java.util.Map;

/**
 * Atlases registered under their key. No plist or image is read, so every frame name gives a blank
 * placeholder sprite of one fixed size.
 */
public final class ZwoptexManager {
    private static final Map<String, String> plists = new HashMap<>();
    private static final Map<String, Texture2D> textures = new HashMap<>();

    private ZwoptexManager() {
    }

    public static synchronized void addZwoptex(String key, String plist, boolean isFile,
            Texture2D texture, float scale) {
        plists.put(key, plist);
        textures.put(key, texture);
    }

    public static synchronized void removeZwoptex(String key) {
        plists.remove(key);
        textures.remove(key);
    }

    /** A placeholder sprite for a frame name. */
    public static Sprite makeSprite(String frameName) {
        return Sprite.make((Texture2D) null);
    }

    /** A button whose normal state is the frame's sprite. */
    public static Button makeButton(String frameName, TargetSelector click) {
        return Button.make(makeSprite(frameName), null, null, null, click);
    }

    public static SpriteFrame getSpriteFrame(String frameName) {
        return new SpriteFrame();
    }
}
