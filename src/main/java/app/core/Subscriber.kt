/*
 * Lets callers register a SubscriberEvent callback, written infix as subscriber subscribe { }.
 */
package app.core

interface Subscriber {

	infix fun subscribe(callback: (t: SubscriberEvent) -> Unit)
}
