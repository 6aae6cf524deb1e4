package app.core

/**
 * The page of the purchase screen that describes the extended version.
 */
object ExtendedPurchaseModel : Item
