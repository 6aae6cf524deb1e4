/*
 * Combines the connect and connect-failure callback interfaces under one deprecated type.
 */
package app.core;

@Deprecated
public interface LegacyCallbacks extends ConnectCallbacks, ConnectFailureCallbacks {
}
