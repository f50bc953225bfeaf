package com.elmetia.callback;

/**
 * Told when a page it was handed to has finished its work (e.g. a topic's last reply was removed).
 */
public interface Callback {

    void onComplete();
}
