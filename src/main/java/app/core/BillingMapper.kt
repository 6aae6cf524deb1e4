/*
 * Turns each incoming billing-library object into a ConsumeOperation wrapping a
 * PurchaseTokenConsumer built with the held items.
 */
package app.core

import com.android.billingclient.api.iz4YueIqNR

class BillingMapper<Input, Output>(val source: ListMapper3,
                                   val items: List<*>) : Transform2 {

    override fun apply(t: Any?): Any? {

        // A ClassCastException is thrown if t is any other type.
        return ConsumeOperation(PurchaseTokenConsumer(items, t as iz4YueIqNR))
    }
}
