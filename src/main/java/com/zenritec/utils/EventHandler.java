/*
 * Delivers events by reflection to registered objects. Registration and the snapshot in post share
 * the instance lock; delivery runs outside it, so a subscriber may register or unregister during
 * delivery.
 */
package com.zenritec.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Event bus: post(event) calls every registered object's public onEvent method whose parameter
 * accepts the event, on the posting thread. Subscribers move to the UI thread themselves.
 */
public class EventHandler {
    private static final EventHandler instance = new EventHandler();
    private final List<Object> subscribers = new ArrayList<Object>();

    public static EventHandler getInstance() {
        return instance;
    }

    public synchronized void register(Object subscriber) {
        // contains uses equals, so an object equal to one already registered is not added again
        // and gets each event once.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            // Copying under the lock means changes made during delivery take effect from the next
            // post.
            targets = new ArrayList<Object>(subscribers);
        }
        for (Object subscriber : targets) {
            // getMethods lists public methods, inherited ones included; every matching overload is
            // invoked, and onEvent(Object) matches every event.
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.getName().equals("onEvent") && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // The subscriber's own exception is rethrown wrapped, and the remaining
                        // subscribers do not get this event.
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
