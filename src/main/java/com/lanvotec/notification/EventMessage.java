package com.lanvotec.notification;

/**
 * A notification posted through NotificationCenter: its name is the topic; data, code and count
 * carry what the poster attaches (e.g. for com.elmetia.newmsgstatus.changed, which kind of news
 * and how many).
 */
public class EventMessage {

    public String name;

    public Object data;

    public int code;

    public int count;

    public EventMessage(String name) {
        this.name = name;
    }

    public boolean matches(String name) {
        return this.name != null && this.name.equals(name);
    }

    @Override
    public String toString() {
        return "EventMessage(" + name + ")";
    }
}
