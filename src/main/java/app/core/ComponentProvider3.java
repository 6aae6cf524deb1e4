/*
 * Supplies the Span from the owning ScreenContract on each get, failing with a
 * NullPointerException when the owner returns null.
 */
package app.core;

import java.util.Objects;

public class ComponentProvider3 implements ValueProvider {
  public final ScreenContract owner;

  public ComponentProvider3(final ScreenContract owner) {
    this.owner = owner;
  }

  @Override
  public Object get() {
    final Span span = owner.span();
    Objects.requireNonNull(span, "Cannot return null from a non-@Nullable component method");
    return span;
  }
}
