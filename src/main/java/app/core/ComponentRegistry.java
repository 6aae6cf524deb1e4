/*
 * Holds an initially empty, mutable list of entries, each pairing a class with the
 * ComponentFactory registered for it; callers add to entries directly.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

public class ComponentRegistry {
    public final List<ComponentEntry<?>> entries;

    public static final class ComponentEntry<T> {
        public final Class<T> type;
        public final ComponentFactory factory;

        public ComponentEntry(Class<T> cls, ComponentFactory genericFactory) {
            this.type = cls;
            this.factory = genericFactory;
        }
    }

    public ComponentRegistry() {
        this.entries = new ArrayList<>();
    }
}
