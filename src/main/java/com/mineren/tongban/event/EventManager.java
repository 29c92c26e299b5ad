package com.mineren.tongban.event;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * App-wide events by id. Every listener registered for an id gets handleMessage(id, arg1, arg2, obj),
 * on the main thread; an EventPresetListener gets preExecute() first.
 */
public class EventManager {

    private static final EventManager instance = new EventManager();

    private final Map<Integer, List<EventListener>> listeners = new HashMap<>();

    private EventManager() {
    }

    public static EventManager ins() {
        return instance;
    }

    /** Adds a listener for the id; one listener is kept once per id. */
    public synchronized void registListener(int eventId, EventListener listener) {
        List<EventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(eventId, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /** Removes the listener from every id. */
    public synchronized void unregistListener(EventListener listener) {
        for (List<EventListener> list : listeners.values()) {
            list.remove(listener);
        }
    }

    public void sendEvent(final int eventId, final int arg1, final int arg2, final Object obj) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    sendEvent(eventId, arg1, arg2, obj);
                }
            });
            return;
        }

        List<EventListener> list;
        synchronized (this) {
            list = listeners.get(eventId);
        }
        if (list == null) {
            return;
        }
        for (EventListener listener : list) {
            if (listener instanceof EventPresetListener) {
                ((EventPresetListener) listener).preExecute();
            }
            listener.handleMessage(eventId, arg1, arg2, obj);
        }
    }
}
