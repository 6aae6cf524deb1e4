/*
 * Turns a Boolean flag into a value: true yields the constant TRUE, false queries the mapped
 * tag-search events from the context's changelog.
 */
package app.core

class ContextMapper<T, R>(val context: ComponentContext) : Transform2 {
    override fun apply(t: Any): Any {
        return if (t as Boolean) {
            BooleanValues.TRUE
        } else {
            // Throws NullPointerException when the context has no changelog, just as input that is
            // not a Boolean already failed the cast above.
            val searchEvents = context.changelog!!
                    .get(UsageEvent.TAGS_SEARCHED)
            MappedSource(searchEvents, EventMapper.INSTANCE)
                    .query(ActionSingletons.INSTANCE)
        }
    }
}
