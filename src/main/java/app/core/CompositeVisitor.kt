/*
 * Fans each usage event out to every child visitor with the same scope; plain visits use an
 * undefined scope.
 */
package app.core

class CompositeVisitor(val children: Set<Visitor>) : Visitor {
    override fun visit(event: UsageEvent) {
        visitWith(event, VisitScope.Undefined)
    }

    override fun visitWith(event: UsageEvent, scope: VisitScope) {
        for (visitor in children) {
            visitor.visitWith(event, scope)
        }
    }
}
