package com.lanvotec.notification;

import java.util.Observable;

/**
 * An Observable that always has changed( hasChanged always returns true for it).
 */
final class AlwaysChangedObservable extends Observable {

    /**
     * Observable skips notifyObservers unless hasChanged is true; this makes every post deliver.
     */
    @Override
    public boolean hasChanged() {
        return true;
    }

}
