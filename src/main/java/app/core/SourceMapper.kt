/*
 * Turns a Boolean flag into a stream of renaming parameters. True builds a stream from the target
 * and other values of source.first plus LazyFactory.DEFAULT. False gives an ErrorSource that
 * carries AutoRenamingParams.Disabled.
 */
package app.core

class SourceMapper<T, R>(
    val source: ConfigPair
) : Transform2<Boolean, DataStream<AutoRenamingParams<T, R, TagValueTransformer>>> {
    override fun map(o: Boolean): DataStream<AutoRenamingParams<T, R, TagValueTransformer>> {
        return if (o)
            DataStream.create(
                source.first.target().value(),
                source.first.other().value(),
                LazyFactory.DEFAULT
            )
        else ErrorSource(AutoRenamingParams.Disabled)
    }
}
