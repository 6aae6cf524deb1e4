/*
 * Visitor that runs an override check on each declared conductor before recording it. It fails
 * with an error naming the scope source and both members of any conflicting pair.
 */
package app.core

class ScopeConflictCollector(
        val renderer: DescriptorScope, val collected: ArrayList<Conductor>
) : PairVisitor() {
    override fun onDeclare(cm: Conductor) {
        checkOverride(cm, null)
        collected.add(cm)
    }

    override fun visitPair(d1: Conductor, d2: Conductor) {
        error(buildString {
            append("Conflict in scope of ").append(renderer.source)
            append(": ").append(d1).append(" vs ").append(d2)
        })
    }
}
