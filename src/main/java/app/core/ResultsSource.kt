/*
 * Contract holding TaskStatus results as a TriggerFlow, with a setter for them.
 */
package app.core

interface ResultsSource {
	val results: TriggerFlow<TaskStatus>
	fun setResults(status: TaskStatus)
}
