package app.core

/**
 * 以null构造的单例
 */
object EmptyPlaceholder2 : Placeholder(null) {
}
