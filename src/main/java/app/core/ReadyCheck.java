/*
 * Declares one query reporting whether the implementer is ready.
 */
package app.core;

public interface ReadyCheck {
  boolean isReady();
}
