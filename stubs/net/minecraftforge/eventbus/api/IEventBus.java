// Stand-in of Forge's event bus (stubs/): listeners by event type, posted in registration order.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    // static @SubscribeEvent methods of a class
    void register(Object target);

    /**
     * Returns nothing; Forge's post returns whether the event was cancelled.
     */
    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> listeners = new ArrayList<>();

            @Override
            public <T extends Event> void addListener(Consumer<T> listener) {
                Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
                listeners.add(new Object[] {type, listener});
            }

            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public void register(Object target) {
                // Accepts only a Class and its static methods, and passing an object fails the
                // cast; Forge also takes an object and registers its instance methods.
                for (Method method : ((Class<?>) target).getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) {
                        Consumer<Event> call = event -> {
                            try {
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException e) {
                                throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
                            }
                        };
                        listeners.add(new Object[] {method.getParameterTypes()[0], call});
                    }
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public void post(Event event) {
                for (Object[] listener : List.copyOf(listeners)) {
                    if (((Class<?>) listener[0]).isInstance(event)) {
                        ((Consumer<Event>) listener[1]).accept(event);
                    }
                }
            }
        };
    }
}
