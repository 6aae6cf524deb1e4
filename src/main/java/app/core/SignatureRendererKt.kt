/*
 * Builds Kotlin-style signature strings for functions and properties with the shared DEFAULT
 * TypeFormatter. Both builders write a keyword, then the receivers from renderReceivers, then the
 * formatted name, and end with ": " followed by the rendered type. Functions also add a
 * comma-joined parameter list between the name and the colon.
 */
package app.core

val renderer: TypeFormatter = TypeFormatter.DEFAULT

fun renderFunction(function: FunctionDecl): String = buildString {
    append("fun ")
    renderReceivers(this, function)
    append(renderer.renderName(function.name, true))
    // Each parameter is mapped through ReceiverTypeMapper, so the list shows parameter types, not
    // parameter names.
    CollectionCopier.joinInto(function.valueParameters, this, ", ", "(", ")", transform = ReceiverTypeMapper)
    append(": ")
    append(renderType(function.returnType))
}

fun renderProperty(flag: FlagSet): String = buildString {
    append(if (flag.isVar) "var " else "val ")
    renderReceivers(this, flag)
    append(renderer.renderName(flag.name, true))
    append(": ")
    append(renderType(flag.type))
}

fun renderType(type: SyntaxNode): String = renderer.render(type)

fun renderReceivers(builder: StringBuilder, callable: CallableDecl) {
    val dispatchReceiver: Scoped? = ReceiverResolver.findDispatch(callable)
    val extensionReceiver: Scoped? = callable.extensionReceiver
    if (dispatchReceiver != null) {
        builder.append(renderType(dispatchReceiver.type))
        builder.append(".")
    }
    // With both receivers present, the extension receiver is wrapped in parentheses
    val wrapInParentheses = dispatchReceiver != null && extensionReceiver != null
    // Example: dispatch A with extension B gives "A.(B.)", dispatch A alone gives "A.", extension
    // B alone gives "B.", and no receivers give nothing.
    if (wrapInParentheses) {
        builder.append("(")
    }
    if (extensionReceiver != null) {
        builder.append(renderType(extensionReceiver.type))
        builder.append(".")
    }
    if (wrapInParentheses) {
        builder.append(")")
    }
}
