package com.lanvotec.plugin;

public class KTPluginError {

    /**
     * The plugin asked for is not present.
     */
    static final int NOT_INSTALLED = 11001;

    public final int code;

    public KTPluginError(int code) {
        this.code = code;
    }
}
