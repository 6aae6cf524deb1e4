/*
 * Pairs a string tag value with a display title, a subtitle and an item handle.
 */
package app.core

class TaggedValue(val title: String,
                  val subtitle: String,
                  override val value: String,
                  val handle: ItemHandle) : TagValue<String>
