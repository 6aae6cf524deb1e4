/*
 * Pairs a nullable qualifier with a warning-only flag defaulting to false; toString prints the
 * name NullabilityQualifierWithMigrationStatus.
 */
package app.core

data class QualifierWithMigration(
        @JvmField val qualifier: Qualifier?,
        @JvmField val isForWarningOnly: Boolean = false
) {
    override fun toString(): String =
            "NullabilityQualifierWithMigrationStatus(qualifier=$qualifier, isForWarningOnly=$isForWarningOnly)"
}
