/*
 * Maps any string, such as "abc", to "?".
 */
package app.core

object QuestionMarkMapper : UnaryFunction<String, String> {
  override operator fun invoke(value: String): String = "?"
}
