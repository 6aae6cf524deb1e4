/*
 * Holds a BillingManager named scheduler and a Scheduler named items.
 */
package app.core

class ValuePair(
    val scheduler: BillingManager,
    val items: Scheduler)
