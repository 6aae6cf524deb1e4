/*
 * Marker interface adding nothing beyond the Scoped contract it extends.
 */
package app.core;

public interface ScopedComponent extends Scoped {
}
