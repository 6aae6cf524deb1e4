package app.core

/**
 * The purchasable features that settings rows depend on.
 */
enum class FeatureKind { FINGERPRINTING, EXTENDED_VERSION }
