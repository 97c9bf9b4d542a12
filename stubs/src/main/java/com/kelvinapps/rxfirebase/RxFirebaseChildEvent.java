// Stand-in for RxFirebase (kelvinapps, not served): one child event of a Firebase query, as an item of a stream.
package com.kelvinapps.rxfirebase;

public class RxFirebaseChildEvent<T> {

    public enum EventType {
        ADDED,
        CHANGED,
        REMOVED,
        MOVED
    }

    private final EventType eventType;
    private final String key;
    private final T value;
    private final String previousChildName;

    public RxFirebaseChildEvent(String key, T value, String previousChildName, EventType eventType) {
        this.key = key;
        this.value = value;
        this.previousChildName = previousChildName;
        this.eventType = eventType;
    }

    public RxFirebaseChildEvent(String key, T value, EventType eventType) {
        this(key, value, null, eventType);
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public String getPreviousChildName() {
        return previousChildName;
    }

    public EventType getEventType() {
        return eventType;
    }
}
