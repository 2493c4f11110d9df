package com.mimedex.bengbuoa.model;

/**
 * EventBus 事件 (由 util.EventNotifier 发出)
 * <p>
 * key is one of C.EventKey; value carries the payload (for example the oid of a liked news item),
 * keyInt a number that goes with it (the like state 1/-1, or 1 = calendar sync switch and 2 = week
 * start in the schedule settings events).
 */
public class Event<T> {

    public String key;
    public T value;
    public int keyInt;

    public Event(String key, T value) {
        this.key = key;
        this.value = value;
    }

    public Event(String key, T value, int keyInt) {
        this.key = key;
        this.value = value;
        this.keyInt = keyInt;
    }

    public Event(int keyInt, T value) {
        this.keyInt = keyInt;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Event{" +
                "key='" + key + '\'' +
                ", value=" + value +
                ", keyInt=" + keyInt +
                '}';
    }
}
