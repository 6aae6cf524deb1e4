/*
 * Read, write and change-observation access to a single ResultHolder value.
 */
package app.core

interface ResultHolderState {
    fun get(): Flow<ResultHolder>
    fun set(value: ResultHolder)
    fun observe(): ChangelogSource<ResultHolder>
}
