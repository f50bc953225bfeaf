package com.lanvotec.plugin;

import android.content.Context;

import com.lanvotec.util.KTLog;

import java.util.Map;

/**
 * Runs an action on a plugin by name. No plugin is built into this app, so every action ends in
 * onExecutionFailure with KTPluginError code 11001 (not installed).
 */
public class KTPluginExecutor {

    public interface Callback {
        void onExecutionSuccess(Object result);

        void onExecutionFailure(KTPluginError error);
    }

    public static void execute(Context context, String pluginName, String action, Map<String, Object> data,
            Callback callback) {
        KTLog.d("KTPluginExecutor", "no plugin " + pluginName + " for " + action);
        if (callback != null) {
            callback.onExecutionFailure(new KTPluginError(KTPluginError.NOT_INSTALLED));
        }
    }
}
