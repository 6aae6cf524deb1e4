/*
 * Singleton factory whose get builds a new ValueStateHolder on every call, never a shared one.
 */
package app.core;

public final class ProviderFactory implements Factory {

	public static final class Holder {
		public static final ProviderFactory INSTANCE = new ProviderFactory();
	}

	@Override
	public Object get() {
		return new ValueStateHolder();
	}
}
