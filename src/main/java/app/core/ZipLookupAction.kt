/*
 * Looks up and fetches one name from the pair's two sources, combines both results through the
 * builder adapter, and maps the flow with CountMapper.
 */
package app.core

class ZipLookupAction(
        val name: String,
        val source: SlotPair) : Function0<Any> {

    override fun invoke(): Any {
        val looked = source.first.lookup(name)
        val fetched = source.second.fetch(name)
        val builder = TrackWithTagMatchBuilder(source)
        return ChangelogSource.combine(looked, fetched, BiFunctionAdapter(builder, 3))
                .toFlow()
                .transform(CountMapper)
    }
}
