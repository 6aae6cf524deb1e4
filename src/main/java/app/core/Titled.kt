/*
 * A ValueProvider that also exposes a TitleValue through title.
 */
package app.core

interface Titled : ValueProvider {

	val title: TitleValue
}
