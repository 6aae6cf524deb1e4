package app.core

/**
 * Маркерный интерфейс.
 */
interface Marker11
