package stubs.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Hands the app the Play Store stand-in {@link PlayStoreBilling} in place of the real billing
 * client, which would bind to the Play Store, and starts the verification server's stand-in
 * {@link VerificationServer}. Registered in robolectric.properties.
 */
@Implements(BillingClient.Builder.class)
public class BillingClientBuilderShadow {

    @RealObject
    private BillingClient.Builder builder;

    private PurchasesUpdatedListener listener;

    @Implementation
    protected BillingClient.Builder setListener(PurchasesUpdatedListener purchasesUpdatedListener) {
        listener = purchasesUpdatedListener;
        return builder;
    }

    @Implementation
    protected BillingClient.Builder enablePendingPurchases() {
        return builder;
    }

    @Implementation
    protected BillingClient build() {
        VerificationServer.start();
        return new PlayStoreBilling(listener);
    }
}
