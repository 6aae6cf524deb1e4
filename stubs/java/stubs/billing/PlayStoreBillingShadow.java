package stubs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Puts {@link PlayStoreBilling} (the Play Store billing stand-in) where the app builds its billing
 * client: {@code BillingClient.Builder.build()} returns the stand-in, with the listener given to
 * {@code setListener}. Registered in robolectric.properties.
 */
@Implements(value = BillingClient.Builder.class, isInAndroidSdk = false)
public class PlayStoreBillingShadow {

    @RealObject
    private BillingClient.Builder builder;

    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener listener) {
        this.listener = listener;
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        return new PlayStoreBilling(listener);
    }
}
