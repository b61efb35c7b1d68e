// Stand-in for the host (Forge): an event bus that hands each posted event to the listeners of its type.
package net.minecraftforge.eventbus.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /**
     * Returns nothing in this stub, unlike Forge, whose post returns whether the event was
     * cancelled.
     */
    void post(Event event);

    class Bus implements IEventBus {
        private final List<Consumer<Event>> listeners = new CopyOnWriteArrayList<>();

        @Override
        @SuppressWarnings("unchecked")
        public <T extends Event> void addListener(Consumer<T> listener) {
            Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
            listeners.add(event -> {
                if (type.isInstance(event))
                    ((Consumer<Event>) listener).accept(event);
            });
        }

        @Override
        public void post(Event event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    }
}
