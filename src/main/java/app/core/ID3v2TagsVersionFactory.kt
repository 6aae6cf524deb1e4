/*
 * Wraps an ID3v2 tags version in Selection.Both, and one shared instance lives in the companion.
 */
package app.core

class ID3v2TagsVersionFactory : Function1<ID3v2TagsVersion, Selection.Both> {
	override fun invoke(version: ID3v2TagsVersion): Selection.Both {
		return Selection.Both(version)
	}
	
	companion object {
		
		val instance = ID3v2TagsVersionFactory()
	}
}
