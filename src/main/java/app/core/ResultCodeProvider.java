/*
 * Stateless singleton supplier that fetches its value from the ServiceLocator component each time
 * supply runs.
 */
package app.core;

public final class ResultCodeProvider implements ValueSupplier {

	public static final ResultCodeProvider INSTANCE = new ResultCodeProvider();

	@Override
	public final Object supply() {
        Settings settings = SettingsHolder.settings;
        return ServiceLocator.instance.getComponent().provideValue();
    }
}
