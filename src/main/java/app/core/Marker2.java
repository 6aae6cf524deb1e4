/*
 * Empty marker interface; implementing it adds no members or behavior.
 */
package app.core;

public interface Marker2 {
}
