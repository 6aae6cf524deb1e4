package stubs.billing;

import com.evrizo.chuprin.tageditor.R;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the purchase verification server (the app posts {@code v.php} there), which this
 * host lacks. It listens at the address the app's setting {@code verification_server_url} names
 * (this machine) and refuses every purchase with HTTP 400, except one whose token the Play Store
 * stand-in issued ({@link PlayStoreBilling#isIssued}: only a test's own {@code grantPurchase}
 * call issues one). {@link BillingClientBuilderShadow} starts it with the billing stand-in.
 */
public final class VerificationServer {

    private static final Pattern TOKEN = Pattern.compile("\"purchaseToken\"\\s*:\\s*\"([^\"]*)\"");

    private static HttpServer server;

    private VerificationServer() {
    }

    /** Starts listening once per process; a stand-in already on that port answers the same way. */
    static synchronized void start() {
        if (server != null) {
            return;
        }
        URI address = URI.create(RuntimeEnvironment.getApplication().getString(R.string.verification_server_url));
        try {
            server = HttpServer.create(new InetSocketAddress(address.getHost(), address.getPort()), 0);
        } catch (BindException e) {
            return;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher token = TOKEN.matcher(body);
            boolean verified = "POST".equals(exchange.getRequestMethod()) && token.find()
                    && PlayStoreBilling.isIssued(token.group(1));
            exchange.sendResponseHeaders(verified ? 200 : 400, -1);
            exchange.close();
        });
        server.setExecutor(null);
        server.start();
    }
}
