/*
 * Reports whether a lifecycle is excluded; describe yields the description only when it is not.
 */
package app.core

internal interface ExclusionRule {
   fun isExcluded(lifecycle: Lifecycle): Boolean
   fun describe(lifecycle: Lifecycle): String? {
      return if (!isExcluded(lifecycle))
         description
      else null
   }
   val description: String
}
