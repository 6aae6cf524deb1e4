package app.core

/**
 * What the purchase queries share: the mapper of the store's response codes to the app's errors.
 */
class PurchaseOwner(val errorMapper: BillingErrorMapper)
