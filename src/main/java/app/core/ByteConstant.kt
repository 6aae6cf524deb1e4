/*
 * Wraps a Byte constant whose type resolves to the BYTE built-in from the node's descriptor, so a
 * missing built-in is reported and then throws. It prints as an expression, so 5 becomes
 * "5.toByte()".
 */
package app.core

class ByteConstant(value: Byte) : BaseWrapper<Byte>(value) {
    override fun getResolver(contentPos: TreeNode): SyntaxNode {
        val builtInType: SyntaxNode? = contentPos.descriptor.findBuiltIn(ValueType.BYTE)
        if (builtInType == null) {
            AbstractDescriptor.reportError(58)
            throw NullPointerException()
        }
        return builtInType
    }

    override fun toString(): String = "$value.toByte()"

}
