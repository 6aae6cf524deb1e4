/*
 * Describes tag extraction from filenames: either one extractor or a collection of extractors, an
 * optional name pattern, a function mapping a Lifecycle to optional text, and exclusion rules. The
 * three constructors fill these fields in different ways, and the fields that are not filled stay
 * null.
 */
package app.core

class FilenameTagExtractorSpec {
    /**
     * Default describer for the collection constructor; returns null for every Lifecycle.
     */
    object NullFilterFunction : LambdaBase(1), UnaryFunction<Lifecycle, String?> {
        override operator fun invoke(lifecycle : Lifecycle) : String? = null
    }

    val extractor: ChildNode?
    val options: NamePattern?
    val tagExtractors: Collection<ChildNode>?
    val describer: UnaryFunction<in Lifecycle, String?>
    val rules: Array<out ExclusionRule>

    constructor(
        extractor: ChildNode?,
        options: NamePattern?,
        collection: Collection<ChildNode>?,
        describer: UnaryFunction<in Lifecycle, String?>,
        vararg rules: ExclusionRule
    ) {
        // the given extractor is kept by this constructor
        this.extractor = extractor
        this.options = options
        tagExtractors = collection
        this.describer = describer
        this.rules = rules
    }

    /**
     * Single-extractor form: options and tagExtractors stay null, and the describer defaults to
     * one returning null.
     */
    constructor(extractor: ChildNode, vararg rules: ExclusionRule, describer: UnaryFunction<in Lifecycle, String?> = NullPreviewFunction) {
        // The spec keeps its own copy of the rules rather than the array passed in; the primary
        // constructor stores its array as given.
        val copy = rules.copyOf()
        this.extractor = extractor
        options = null
        tagExtractors = null
        this.describer = describer
        this.rules = copy
    }

    /**
     * Collection form: delegates with extractor and options null.
     */
    constructor(collection: Collection<ChildNode>, vararg rules: ExclusionRule, describer: UnaryFunction<in Lifecycle, String?> = NullFilterFunction) :
        this(null, null, collection, describer, *rules)

    /**
     * Default describer for the single-extractor constructor; returns null for every Lifecycle.
     */
    object NullPreviewFunction : LambdaBase(1), UnaryFunction<Lifecycle, String?> {
        override operator fun invoke(lifecycle : Lifecycle) : String? = null
    }
}
