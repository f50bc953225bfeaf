/*
 * Implements topic-based publish and subscribe. A table maps each topic id to an
 * AlwaysChangedObservable, which addObserver creates the first time a topic is used.
 * postNotification looks up the notification's name and calls each observer's update on the
 * posting thread. removeObserver detaches an observer from every topic and drops topics left with
 * no observers. Every public method is static synchronized, so all of them share the class lock.
 * Observers therefore run while that lock is held.
 */
package com.lanvotec.notification;

import android.text.TextUtils;

import com.lanvotec.util.KTLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;

/**
 * Manage notification messages.
 */
public class NotificationCenter {

    /**
     * Each topic id maps to exactly one observable, because addObserver reuses an existing entry.
     */
    private static Hashtable<String, Observable> observers = new Hashtable<String, Observable>();

    /**
     * Builds a per-topic count of observers, only when logging is on.
     */
    private final static void logStatus() {
        if (KTLog.isLogOn() && observers != null) {
            Enumeration<String> keys = observers.keys();
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("KTNotificationCenter Status:\n");
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                stringBuffer.append(key + ": " + observers.get(key).countObservers() + "\n");
            }
            KTLog.d("KTNotificationCenter", stringBuffer.toString());
        }
    }

    /**
     * A null notification, an empty name, or a topic with no observers does nothing. Each stored
     * observable marks itself changed in notifyObservers, so every post reaches the observers. The
     * EventMessage is their update argument.
     */
    public static final synchronized void postNotification(EventMessage notification) {
        if (notification != null && !TextUtils.isEmpty(notification.name)) {
            Observable observable = observers.get(notification.name);
            if (observable != null) {
                observable.notifyObservers(notification);
                KTLog.d("KTNotificationCenter", "Post Notification " + notification);
            }
        }
    }

    public static final synchronized void postNotificationByName(String topicId) {
        if (!TextUtils.isEmpty(topicId)) {
            // Wraps the topic id in a new EventMessage.
            postNotification(new EventMessage(topicId));
        }
    }

    /**
     * Finds each empty observable's key by identity, since the table is keyed by topic and not by
     * observable.
     */
    private static void removeEmptyObservables(ArrayList<Observable> emptyObservables) {
        if (emptyObservables != null && !emptyObservables.isEmpty()) {
            for (Observable observable : emptyObservables) {
                Enumeration<String> keys = observers.keys();
                while (keys.hasMoreElements()) {
                    String key = keys.nextElement();
                    if (observable == observers.get(key)) {
                        observers.remove(key);
                        // Stops after removing the match, because each observable belongs to one
                        // topic.
                        break;
                    }
                }
            }
        }
    }

    public static final synchronized void removeObserver(Observer observer) {
        if (observer != null) {
            Collection<Observable> allObservables = observers.values();
            ArrayList<Observable> emptyObservables = new ArrayList<Observable>();
            // Removal from the table waits until after this loop, so the values view is not
            // modified while it is being iterated.
            for (Observable observable : allObservables) {
                observable.deleteObserver(observer);
                if (observable.countObservers() == 0) {
                    emptyObservables.add(observable);
                }
            }
            KTLog.d("KTNotificationCenter", "Removed Observer " + observer.getClass().getName());
            removeEmptyObservables(emptyObservables);
            logStatus();
        }
    }

    public static final synchronized void addObserver(Observer observer, String topicId) {
        // A null topic or observer is ignored. An empty topic is accepted, although
        // postNotification never delivers to it.
        if (topicId != null && observer != null) {
            Observable observable = observers.get(topicId);
            if (observable == null) {
                observable = new AlwaysChangedObservable();
            }
            // java.util.Observable ignores an observer that is already registered, so adding twice
            // does not cause double delivery.
            observable.addObserver(observer);
            observers.put(topicId, observable);
            KTLog.d("KTNotificationCenter", "Added Observer " + observer.getClass().getName() + " for " + topicId);
            logStatus();
        }
    }

}
