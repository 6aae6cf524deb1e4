/*
 * Pairs a QualifierWithMigration with a collection of applicability types, and the data class
 * gives it value equality.
 */
package app.core

data class NullabilityQualifierWithApplicability(
    val nullabilityQualifier: QualifierWithMigration,
    val qualifierApplicabilityTypes: Collection<QualifierResolution.ApplicabilityType>
)
