package com.lanvotec.notification;

import java.util.Observable;

/**
 * An Observable that always has changed( hasChanged always returns true for it).
 */
final class AlwaysChangedObservable extends Observable {

    @Override
    public boolean hasChanged() {
        return true;
    }

    /**
     * Observable skips notifyObservers unless it was marked changed (the JVM's Observable reads
     * its own flag, not hasChanged), so every post marks it first.
     */
    @Override
    public void notifyObservers(Object arg) {
        setChanged();
        super.notifyObservers(arg);
    }

}
