/*
 * Exposes one shared InitializedValue source: a ValueInitializer goes into an InitializerSupplier
 * wrapped by AppUtils.wrapSerializable; initialize() calls get() on INSTANCE's value and returns
 * true.
 */
package app.core;

public final class ProviderSingleton implements TaskHandler {
    public static final ProviderSingleton INSTANCE = new ProviderSingleton();
    public final TaskHandler delegate;

    public ProviderSingleton() {
        ValueInitializer source = new ValueInitializer();
        InitializerSupplier supplier = new InitializerSupplier(source);
        this.delegate = AppUtils.wrapSerializable(supplier);
    }

    @Override
    public final InitializedValue getValue() {
        return (InitializedValue) this.delegate.getValue();
    }

    public static boolean initialize() {
        INSTANCE.getValue().get();
        return true;
    }
}
