/*
 * Forwards analytics actions to a plugin through KTPluginExecutor.execute, using the plugin name,
 * an action name, a fresh argument map and a null final argument. Each action has a short overload
 * that passes the default plugin name to the overload that takes an explicit plugin name.
 * setSessionInterval forwards nothing. The shown code does not enforce any call order.
 */
package com.lanvotec.analytics;

import android.content.Context;

import com.lanvotec.plugin.KTPluginExecutor;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point to use Analytics Plugin.
 */
public class Analytics {

    /**
     * The default plugin name used by every overload that takes no pluginName argument.
     */
    private static String PLUGIN_NAME = "um4kt";

    public static final void setSessionInterval(final int interval) {
    }

    public static final void startSession(Context context, String appKey) {
        startSession(context, PLUGIN_NAME, appKey);
    }

    /**
     * Builds a new map for each call, so no argument state is shared between calls; the only entry
     * is "appKey".
     */
    public static final void startSession(Context context, String pluginName, String appKey) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("appKey", appKey);
        KTPluginExecutor.execute(context, pluginName, "startSession", dataMap, null);
    }

    public static final void logEvent(Context context, String appKey, String eventId, Map<String, Object> params) {
        logEvent(context, PLUGIN_NAME, appKey, eventId, params);
    }

    public static final void logEvent(Context context, String pluginName, String appKey, String eventId,
            Map<String, Object> params) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("appKey", appKey);
        dataMap.put("eventId", eventId);
        // The caller's map goes in as one nested "params" entry. When params is null, the key is
        // left out entirely rather than mapped to null.
        if (params != null) {
            dataMap.put("params", params);
        }
        KTPluginExecutor.execute(context, pluginName, "logEvent", dataMap, null);
    }

    public static final void setDebugLogEnabled(Context context, boolean enabled) {
        setDebugLogEnabled(context, PLUGIN_NAME, enabled);
    }

    public static final void setDebugLogEnabled(Context context, String pluginName, boolean enabled) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // The primitive is autoboxed to a Boolean, since the map holds Objects.
        dataMap.put("enabled", enabled);
        KTPluginExecutor.execute(context, pluginName, "setDebugLogEnabled", dataMap, null);
    }

    public static final void endSession(Context context, String appKey) {
        endSession(context, PLUGIN_NAME, appKey);
    }

    public static final void endSession(Context context, String pluginName, String appKey) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("appKey", appKey);
        KTPluginExecutor.execute(context, pluginName, "endSession", dataMap, null);
    }

    public static final void setChannel(Context context, String channelId) {
        setChannel(context, PLUGIN_NAME, channelId);
    }

    public static final void setChannel(Context context, String pluginName, String channelId) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        // The value is stored under "channel", not "channelId".
        dataMap.put("channel", channelId);
        KTPluginExecutor.execute(context, pluginName, "setChannel", dataMap, null);
    }

}
