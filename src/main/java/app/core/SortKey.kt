/*
 * Enumerates three file sort keys, and allValues lists them in declaration order.
 */
package app.core

enum class SortKey() : MarkerInterface {
	FILENAME, FILE_SIZE, DATE_MODIFIED;
	companion object {
		val allValues: List<SortKey> = values().toList()
	}
}
