package app.core

/**
 * Holds [ArgumentSpec]s keyed by integer id.
 *
 * @param byId Map from id to spec.
 */
class ByIdIndex(val byId: Map<Int, ArgumentSpec>)
