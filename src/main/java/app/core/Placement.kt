/*
 * Holds an anchor item and integer x and y offsets.
 */
package app.core

class Placement(public val anchor: AnnotatedItem, public val offsetX: Int, val offsetY: Int)
