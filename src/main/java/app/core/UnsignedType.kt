/*
 * Holds a byte or short constant as an unsigned value. It resolves the type to UByte or UShort and
 * renders the value as a Kotlin conversion expression.
 */
package app.core

class UnsignedType : BaseWrapper {

    /**
     * Set to 0 by the Byte constructor and to 1 by the Short constructor.
     */
    val kind: Int

    constructor(value: Byte) : super(value) {
        kind = 0
    }

    constructor(value: Short) : super(value) {
        kind = 1
    }

    override fun resolveType(node: TreeNode): KotlinType =
        when (kind) {
            // When the class is not found, the result is an error type rather than null.
            0 -> node.findClassOrNull(BuiltInNames.ClassIds.UBYTE)?.asType() ?: ErrorTypes.createErrorType("Unsigned type UByte not found")
            else -> node.findClassOrNull(BuiltInNames.ClassIds.USHORT)?.asType() ?: ErrorTypes.createErrorType("Unsigned type UShort not found")
        }

    override fun toString(): String =
        when (kind) {
            // The signed value is printed as is; for example, byte -1 gives -1.toUByte().
            0 -> "${(value as Number).toByte()}.toUByte()"
            else -> "${(value as Number).toShort()}.toUShort()"
        }
}
