/*
 * Rule of priority 2 whose check returns 1 to accept candidate against base and 4 otherwise. Only
 * a SubclassCandidate passes, and only if it has no type parameters, OverrideChecker finds no
 * conflict, none of its path-segment types, analytics events or scope type carry non-raw type
 * arguments, and base has a shortDescriptor annotation; OverrideChecker.DEFAULT then decides.
 */
package app.core

class OverrideRule : Rule {
    override fun getPriority(): Int {
        return 2
    }

    override fun check(base: CallableDescriptor, candidate: CallableDescriptor, context: ScopeContext): Int {
        if (candidate !is SubclassCandidate) {
            return 4
        }
        if (candidate.typeParameters.isEmpty()) {
            val conflict = OverrideChecker.findConflict(base, candidate)
            // A null conflict counts as code 0, meaning no conflict.
            if (conflict?.code ?: 0 != 0) {
                return 4
            }
            // the mapped value types plus the appended one, then the scope type if there is one
            val typeIterator = sequenceOf(
                candidate.pathSegments.asSequence().map { it.type } + candidate.analyticsEvents,
                typeList(candidate.scope?.type).asSequence()
            ).flatten().iterator()
            var anyTypeWithParameters = false

            while (typeIterator.hasNext()) {
                val typeWithParameters = typeIterator.next()

                // The scan stops at the first type with arguments that is not raw once unwrapped;
                // types without arguments and raw types let it go on.
                if (typeWithParameters.arguments.isNotEmpty() && typeWithParameters.unwrap() !is RawType) {
                    anyTypeWithParameters = true
                    break
                }
            }
            if (anyTypeWithParameters) {
                return 4
            }
            var shortDescriptor: CallableDescriptor? = base.findAnnotation(DescriptorSubstitutor(FilterParameters.DEFAULT))
            if (shortDescriptor != null) {
                if (shortDescriptor is ParentScreen) {
                    if (shortDescriptor.typeParameters.isNotEmpty()) {
                        // A parameterized ParentScreen is swapped for its parent's type
                        // substituted with CollectionUtils.EMPTY before the check.
                        shortDescriptor = shortDescriptor.parent.substitute(CollectionUtils.EMPTY).type
                    }

                }
                val aResult = Strings.asResult(OverrideChecker.DEFAULT.check(shortDescriptor, candidate, false).code)
                // Only a mapped result of 0 accepts and gives 1; any other value gives 4.
                return if (aResult != 0) {
                    4
                } else {
                    1
                }
            }
        }
        return 4
    }
}
