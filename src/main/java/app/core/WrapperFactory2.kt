/*
 * Each call creates a new SubjectSubscriber bound to the same source.
 */
package app.core

class WrapperFactory2(
	val source: SubjectProcessor
) : () -> SubjectProcessor.SubjectSubscriber {
	override fun invoke() = SubjectProcessor.SubjectSubscriber(source)
}
