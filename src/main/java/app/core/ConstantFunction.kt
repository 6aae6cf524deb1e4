/*
 * A one-argument function that ignores the given tree node and returns the stored type on every
 * call.
 */
package app.core

class ConstantFunction(val constant: KotlinType) : LambdaBase(1), UnaryFunction<TreeNode, KotlinType>
{
	override fun invoke(node: TreeNode): KotlinType
	{
		return this.constant
	}
}
