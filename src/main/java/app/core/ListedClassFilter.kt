/*
 * Checks a declaration's class name against the black, white and drop lists. The first list that
 * matches is stored in the shared holder. This filter never clears the holder, so after one match,
 * test returns false for every later declaration, and result reports that list type instead of
 * NOT_CONSIDERED.
 */
package app.core

import app.core.ClassLists.ListType

class ListedClassFilter(val tag: String, val holder: ListStateHolder):
    FilterBase<DeclarationRef>() {
    override val result
        get() = holder.value ?: ListType.NOT_CONSIDERED

    override fun test(function: DeclarationRef): Boolean {
        val tag = this.tag
        // The return type's class name is converted to a fully qualified name. If any step yields
        // null, resolveName with rangeMarker supplies the name instead.
        val fqName = function.returnType
            .let {
                ClassIdHelper.converter.fromClassName(it.className)
            }?.let(
                ClassIdConverter::toFqName
            )?.asString() ?: resolveName(
                function,
                rangeMarker
            )
        val javaFqName = fqName.replaceSeparator(
            '.', tag
        )

        // The first list that holds the name decides the result
        when (javaFqName) {
            in ClassLists.blackList -> holder.value = ListType.BLACK_LIST
            in ClassLists.whiteList -> holder.value = ListType.WHITE_LIST
            in ClassLists.dropList -> holder.value = ListType.DROP
        }

        // True only while no list has matched.
        return holder.value == null
    }
}
