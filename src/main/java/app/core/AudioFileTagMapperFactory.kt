/*
 * Returns a new AudioFileTagMapper on each call and ignores the string argument.
 */
package app.core

object AudioFileTagMapperFactory : UnaryFunction<String?, AudioFileTagMapper?> {

    override fun invoke(it: String?): AudioFileTagMapper {
        return AudioFileTagMapper()
    }
}
