package app.core

/**
 * The store's token of one purchase, as a purchase record keeps it.
 */
@JvmInline
value class PurchaseToken(val value: String)
