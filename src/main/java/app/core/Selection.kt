/*
 * Models an ApiLevel choice under a TagVersion mode: Empty carries no value, while Single and Both
 * carry one, which selectedValue returns.
 */
package app.core

sealed class Selection(val mode: TagVersion) {

    object Empty : Selection(TagVersion.V1)
    class Single(val value: ApiLevel) : Selection(TagVersion.V2)
    class Both(val value: ApiLevel) : Selection(TagVersion.BOTH)

    val selectedValue: ApiLevel?
        get() {
            if (this is Single) {
                value?.let { return this.value }
            }
            if (this is Both) {
                return value
            }
            return null
        }

}
