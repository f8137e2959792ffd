// Stand-in for Forge 1.20.1: calls listeners by event type. A lambda listener's event type is
// not known ahead, so it is offered every event and one it cannot take is skipped (its cast
// fails before its body runs). register takes a class (its static @SubscribeEvent methods) or an
// object (its instance ones).
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Consumer<T> listener) { listeners.add(new Listener(null, (Consumer<Event>) listener)); }

    @Override @SuppressWarnings("unchecked")
    public synchronized <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { listeners.add(new Listener(type, (Consumer<Event>) listener)); }

    @Override public synchronized void register(Object target) {
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(method.getModifiers()) != statics) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            Object receiver = statics ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof RuntimeException r) throw r;
                    if (e.getCause() instanceof Error error) throw error;
                    throw new IllegalStateException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }));
        }
    }

    /**
     * Listeners run in the order they were added, and all of them run even after the event is
     * canceled; Forge orders them by EventPriority and skips those not marked receiveCanceled.
     */
    @Override public boolean post(Event event) {
        List<Listener> current;
        synchronized (this) { current = List.copyOf(listeners); }
        for (Listener listener : current) {
            if (listener.type() != null) {
                if (listener.type().isInstance(event)) listener.handler().accept(event);
                continue;
            }
            try {
                listener.handler().accept(event);
            } catch (ClassCastException mismatch) {
                StackTraceElement[] trace = mismatch.getStackTrace();
                if (trace.length == 0 || !trace[0].getClassName().equals(EventBus.class.getName())) throw mismatch;
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}
