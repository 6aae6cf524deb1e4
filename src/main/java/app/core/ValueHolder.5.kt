package app.core

/**
 * Declares no members of its own beyond those of Invocable.
 */
public interface ValueHolder<V> : Invocable<V>
