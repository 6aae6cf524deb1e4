/*
 * Decides which requests a filter accepts and which exceptions warrant a retry.
 */
package app.core;

public interface ErrorFilter {
    boolean accepts(RequestInfo request);

    boolean shouldRetry(Exception e);
}
