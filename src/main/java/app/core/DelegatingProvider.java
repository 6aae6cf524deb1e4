/*
 * Provider that asks the wrapped component for its service on every get call and returns that
 * service unchanged.
 */
package app.core;

import java.util.Objects;

public class DelegatingProvider implements Provider {

	public final ComponentHolder component;

	public DelegatingProvider(final ComponentHolder component) {
		this.component = component;
	}

	@Override
	public Object get() {
		final Service2 provided = component.getService();
		// Throws NullPointerException rather than passing a null service on to callers.
		Objects.requireNonNull(provided, "Cannot return null from a non-@Nullable component method");
		return provided;
	}
}
