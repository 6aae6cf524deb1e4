/*
 * Records method signatures per class as descriptor-style string keys mapped to their return and
 * parameter argument indexes. A ClassBuilder runs a MethodBuilder block, then turns the collected
 * types into one key and one ValueArguments entry in the shared classes map.
 */
package app.core

class ClassRegistry {
    val classes: MutableMap<String, ValueArguments> = mutableMapOf()

    inner class ClassBuilder(val className: String) {
        fun method(name: String, block: MethodBuilder.() -> Unit) {
            val methodBuilder = MethodBuilder(name).apply(block)
            // One-character type names stay as they are and longer names become "L...;", so
            // parameters "I" and "a/B" give "ILa/B;".
            val params =
                methodBuilder.parameters.map { it.first }
                    .joinToString("") { if (it.length > 1) "L$it;" else it }
            val returnType = methodBuilder.returnType.first
                .let { if (it.length > 1) "L$it;" else it }
            val key = "$className.$name($params)${returnType}"
            // A repeated key replaces the earlier entry.
            classes[key] = ValueArguments(
                methodBuilder.returnType.second,
                methodBuilder.parameters.map { it.second }
            )
        }

        inner class MethodBuilder(val name: String) {
            val parameters = mutableListOf<Pair<String, ByIdIndex?>>()
            /**
             * With no return type set, the key ends in "V" and the return has no arguments.
             */
            var returnType: Pair<String, ByIdIndex?> = "V" to null

            fun setReturnType(type: TypeRef) {
                returnType = type.descriptor to null
            }

            fun addParameter(type: String, vararg arguments: ArgumentSpec) {
                parameters.add(
                    type to if (arguments.isEmpty()) null else ByIdIndex(arguments.mapIndexed { index, argument -> index to argument }.toMap())
                )
            }

            fun defineField(type: String, vararg fields: ArgumentSpec) {
                // Replaces any earlier return type, keying each field by its position from 0.
                returnType = type to ByIdIndex(fields.mapIndexed { index, argument ->
                    index to argument
                }.toMap())
            }
        }
    }
}
