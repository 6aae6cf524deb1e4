/*
 * Reacts to a failed sign-in for one API client by tearing down its connection. onConnectionFailed
 * only posts a task to the host's handler; signInFailed does the work, looking up the connection
 * under key and doing nothing if none is registered.
 */
package app.core;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class SignInFailureHandler implements ServiceConnector.ProgressCallbacks, SignInCallbacks
{
    public final ApiConnectionManager host;
    public Set<Scope> scopes;
    public final ConnectionKey<?> key;
    public final Api.Client client;
    public boolean started;
    public AccountAccessor result;
    
    public SignInFailureHandler(final ApiConnectionManager host, final Api.Client client, final ConnectionKey<?> key) {
        super();
        this.host = host;
        this.result = null;
        this.scopes = null;
        this.started = false;
        this.client = client;
        this.key = key;
    }
    
    public final void signInFailed(final ConnectionStatus status) {
        final ApiConnection connection = this.host.connections.get(this.key);
        
        if (connection != null) {
            // The check guards that the disconnect and failure handling run on the connection
            // manager's handler thread.
            ThreadChecks.checkHandlerThread(connection.manager.handler);
            final Api.Client connectionClient = connection.client;
            final String name = connectionClient.getClass().getName();
            final String value = String.valueOf(status);
            // Capacity 25 covers the fixed text: 19 characters of "onSignInFailed for " plus 6 of
            // " with ".
            connectionClient.disconnect(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
            connection.handleConnectionFailure(status, null);
        }
    }
    
    @Override
    public final void onConnectionFailed(final ConnectionStatus status) {
        this.host.handler.post(new SignInFailedTask(this, status));
    }
}
