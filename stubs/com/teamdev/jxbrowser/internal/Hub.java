// Part of the JxBrowser stand-in (not a JxBrowser type): callbacks by class and event observers.
package com.teamdev.jxbrowser.internal;

import com.teamdev.jxbrowser.event.Observer;
import com.teamdev.jxbrowser.event.Subscription;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Hub<C, E> {

    private final Map<Class<?>, Object> callbacks = new ConcurrentHashMap<>();
    private final List<Map.Entry<Class<?>, Observer<Object>>> observers = new CopyOnWriteArrayList<>();

    public <T extends C> T set(Class<T> type, T callback) {
        return type.cast(callbacks.put(type, callback));
    }

    public <T extends C> Optional<T> get(Class<T> type) {
        return Optional.ofNullable(type.cast(callbacks.get(type)));
    }

    public <T extends C> T remove(Class<T> type) {
        return type.cast(callbacks.remove(type));
    }

    @SuppressWarnings("unchecked")
    public <T extends E> Subscription on(Class<T> type, Observer<T> observer) {
        Map.Entry<Class<?>, Observer<Object>> entry = Map.entry(type, (Observer<Object>) observer);
        observers.add(entry);
        return () -> observers.remove(entry);
    }

    public void fire(E event) {
        observers.stream().filter(entry -> entry.getKey().isInstance(event)).forEach(entry -> entry.getValue().on(event));
    }
}
