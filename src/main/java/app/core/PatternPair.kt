/*
 * Holds two related sources, a general source and a pattern change source.
 */
package app.core

class PatternPair(val first: Source2,
                  val second: PatternChangesSource)
