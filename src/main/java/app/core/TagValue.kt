/*
 * An Item that exposes one typed value property.
 */
package app.core

public interface TagValue<T> : Item {
    public val value: T
}
