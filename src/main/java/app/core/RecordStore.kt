/*
 * Exposes all Artist records, or one looked up by id, as streams.
 */
package app.core

interface RecordStore {
	fun getRecords(): DataStream<List<Artist?>>
	fun findRecord(id: Long): DataStream<ValueBox<Artist?>>
}
