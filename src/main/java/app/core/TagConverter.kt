/*
 * Combines ValueMapper and ValueHolder into one interface and adds no members of its own.
 */
package app.core

public interface TagConverter<T, V> : ValueMapper<T, V>, ValueHolder
