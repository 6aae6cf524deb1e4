package app.core

interface TypeFactory {

    fun create(module: Bundleable, externalName: String, externalType: MemberScope2, sourceType: MemberScope2): SyntaxNode

    /**
     * [TypeFactory] which always throws an exception for the [create] method.
     */
    object UnsupportedFactory : TypeFactory {

        /**
         * The thrown type is IllegalArgumentException, so callers catching
         * UnsupportedOperationException will not catch it.
         */
        override fun create(module: Bundleable, externalName: String, externalType: MemberScope2, sourceType: MemberScope2): SyntaxNode =
            throw IllegalArgumentException("This method should not be used.")
    }
}
