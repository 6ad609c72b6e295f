package com.meltara.speech.voicereadsdk.senduobus;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 事件总线：post 调用参数类型匹配的 @Subscribe 方法
 */
public class Senduobus {

    private static final Senduobus defaultBus = new Senduobus();

    private final List<Object> subscribers = new ArrayList<>();

    public static Senduobus getDefault() {
        return defaultBus;
    }

    public synchronized void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(Object event) {
        List<Object> targets;
        synchronized (this) {
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            for (Method method : subscriber.getClass().getMethods()) {
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(subscriber, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }
}
