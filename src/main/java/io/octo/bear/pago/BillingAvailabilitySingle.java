/*
 * Turns a billing-support check for one purchase type into an RxJava Single. Subscribing binds a
 * BillingServiceConnection, and its callback asks the service and emits true or an error.
 */
package io.octo.bear.pago;

import android.content.Context;

import io.octo.bear.pago.model.entity.PurchaseType;
import io.octo.bear.pago.model.entity.ResponseCode;
import io.octo.bear.pago.model.exception.BillingException;

import rx.Single;

class BillingAvailabilitySingle extends Single<Boolean> {
    BillingAvailabilitySingle(Context context, PurchaseType purchaseType) {
        super((Single.OnSubscribe<Boolean>) subscriber -> new BillingServiceConnection(context, service -> {
            try {
                // The first argument is the billing API version the check is made against.
                int responseCode = service.isBillingSupported(3, context.getPackageName(), purchaseType.value);
                if (ResponseCode.getByCode(responseCode) == ResponseCode.OK) {
                    subscriber.onSuccess(true);
                } else {
                    // Any code other than OK, whatever its value, becomes a BILLING_UNAVAILABLE
                    // error, which the catch below passes on.
                    throw new BillingException(ResponseCode.BILLING_UNAVAILABLE);
                }
            } catch (Throwable error) {
                // Catching Throwable also covers failures from the service call itself, so they
                // too reach the subscriber as errors.
                subscriber.onError(error);
            }
        }).bindService());
    }
}
