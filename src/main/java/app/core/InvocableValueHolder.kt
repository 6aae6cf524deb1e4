/*
 * Generic holder type that adds nothing beyond Invocable.
 */
package app.core

public interface InvocableValueHolder<V> : Invocable<V>
