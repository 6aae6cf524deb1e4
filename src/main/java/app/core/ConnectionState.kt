/*
 * A two-valued connection state in which any value other than CONNECTED counts as disconnected.
 */
package app.core

enum class ConnectionState {
    CONNECTED, DISCONNECTED;

    fun isDisconnected(): Boolean {
        return !(this == ConnectionState.CONNECTED);
    }

}
