package app.core

/**
 * One step of [AbstractPartitioner.observe]: the items matched so far and the keys counted so far.
 */
class SourcedItems<T>(val items: List<T>, val vocabulary: Vocabulary)
