package com.elmetia.open;

import com.solnefen.texasholdem.Screen;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** What the Unity stand-in printed: the bridge's messages to the game, as they come. */
class Unity {
    static final List<String> messages = new ArrayList<>();

    /** Starts keeping the messages that the Unity stand-in prints (to this System.out). */
    static void listen() {
        messages.clear();
        System.setOut(new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("UnitySendMessage ")) {
                    messages.add(line.substring("UnitySendMessage ".length()));
                }
                super.println(line);
            }
        });
    }

    /**
     * Makes a bridge call and waits for the message it brings back to this method of the game
     * object; the message's JSON is returned.
     */
    static JSONObject call(Screen screen, String method, Runnable call) throws JSONException {
        int before = messages.size();
        call.run();
        screen.waitUntil(() -> find(before, method) != null);
        return new JSONObject(find(before, method));
    }

    static String find(int from, String method) {
        for (String m : messages.subList(from, messages.size())) {
            if (m.startsWith(method + " ") || m.contains("." + method + " ")) {
                return m.substring(m.indexOf(' ') + 1);
            }
        }
        return null;
    }
}
