/*
 * Pairs a held Annotation with the DEFAULT element kind for NavOptions.
 */
package app.core

import java.lang.annotation.Annotation

class AnnotationWrapper(@JvmField val annotation: Annotation) : NavOptions {
    override fun getKind() = ElementKind.DEFAULT
}
