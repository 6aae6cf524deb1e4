/*
 * Holds the actual and expected versions for a file path and class id.
 */
package app.core

data class IncompatibleVersionErrorData<out T : Version>(
    val actualVersion: T,
    val expectedVersion: T,
    val filePath: String,
    val classId: ClassId
)
