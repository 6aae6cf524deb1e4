/*
 * Renders a holder's declaration through RendererUtils.renderFunction and returns the result
 * unchanged.
 */
package app.core

object DeclarationRenderer : UnaryFunction<PathSegmentHolder, Any?> {
    override fun invoke(ns: PathSegmentHolder): Any? {
        return RendererUtils.renderFunction(ns.declaration)
    }
}
