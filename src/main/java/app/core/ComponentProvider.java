/*
 * Supplies the SelectionStore of the wrapped AppComponent on every get call, and fails at once
 * with a NullPointerException if the component returns null.
 */
package app.core;

import java.util.Objects;

public class ComponentProvider implements Provider {
    public final AppComponent component;

    public ComponentProvider(AppComponent component) {

        this.component = component;
    }

    @Override
    public Object get() {
        SelectionStore store = component.getSelectionStore();
        return Objects.requireNonNull(store, "Cannot return null from a non-@Nullable component method");
    }
}
