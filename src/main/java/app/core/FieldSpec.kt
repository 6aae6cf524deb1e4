/*
 * Describes one input field as an immutable value in three kinds, Plain, Dropdown and
 * AutoComplete, which share the abstract properties declared at the bottom. Dropdown and
 * AutoComplete also carry a nullable suggestion list and a threshold. Callers never mutate a spec:
 * each with* method returns a data-class copy, so holders must keep the returned object. Setting a
 * value through withValue or withValueAndHint always marks the copy as changed.
 */
package app.core

import androidx.annotation.DrawableRes

sealed class FieldSpec : TagValue{
    /**
     * Plain is the only kind without suggestions or a threshold.
     */
    data class Plain(
        override val tagField: TagField?,
        override val value: String?,
        override val hint: String?,
        override val isChanged: Boolean,
        @DrawableRes
        override val startIconDrawableRes: Int,
        override val inputType: InputType?,
        override val isEnabled: Boolean
    )
        : FieldSpec() {
        override fun withChanged(enabled: Boolean): FieldSpec {
            return copy(isEnabled = enabled)
        }

        /**
         * isChanged becomes true even when the new value equals the old one, so withValue("a") on
         * a spec already holding "a" still yields isChanged = true.
         */
        override fun withValue(value: String?): FieldSpec {
            return copy(value = value, isChanged = true)
        }

        override fun withValueAndHint(value: String?, hint: String?): FieldSpec {
            return copy(value = value, hint = hint, isChanged = true)
        }

    }

    /**
     * Dropdown and AutoComplete declare identical fields, so code must branch on the class itself
     * to tell them apart.
     */
    data class Dropdown(
        val tagFieldSuggestions: List<String>?,
        val autoCompletionThreshold: Int,
        override val tagField: TagField?,
        override val value: String?,
        override val hint: String?,
        override val isChanged: Boolean,
        @DrawableRes
        override val startIconDrawableRes: Int,
        override val inputType: InputType?,
        override val isEnabled: Boolean
    )
        : FieldSpec() {
        override fun withChanged(enabled: Boolean): FieldSpec {
            return copy(isEnabled = enabled)
        }

        override fun withValue(value: String?): FieldSpec {
            return copy(value = value, isChanged = true)
        }

        override fun withValueAndHint(value: String?, hint: String?): FieldSpec {
            return copy(value = value, hint = hint, isChanged = true)
        }

    }

    data class AutoComplete(
        val tagFieldSuggestions: List<String>?,
        val autoCompletionThreshold: Int,
        override val tagField: TagField?,
        override val value: String?,
        override val hint: String?,
        override val isChanged: Boolean,
        @DrawableRes
        override val startIconDrawableRes: Int,
        override val inputType: InputType?,
        override val isEnabled: Boolean
    )
        : FieldSpec() {
        override fun withChanged(enabled: Boolean): FieldSpec {
            return copy(isEnabled = enabled)
        }

        override fun withValue(value: String?): FieldSpec {
            return copy(value = value, isChanged = true)
        }

        override fun withValueAndHint(value: String?, hint: String?): FieldSpec {
            return copy(value = value, hint = hint, isChanged = true)
        }

    }

    /**
     * Both kinds are singleton objects, so a single instance of each exists and `is` checks or
     * equality work.
     */
    sealed class InputType {
        object Text: InputType()
        object Password: InputType()
    }

    abstract val tagField: TagField?
    abstract val value: String?
    abstract val hint: String?
    abstract val isChanged: Boolean
    /**
     * The get: target is needed because an abstract property has no backing field to annotate.
     */
    @get:DrawableRes
    abstract val startIconDrawableRes: Int
    abstract val inputType: InputType?
    abstract val isEnabled: Boolean

    abstract fun withChanged(enabled: Boolean): FieldSpec
    abstract fun withValue(value: String?): FieldSpec
    abstract fun withValueAndHint(value: String?, hint: String?): FieldSpec

    /**
     * TagValue callers get the tagField object from here, which may be null.
     */
    override fun getValue(): Any? {
        return tagField
    }
}
