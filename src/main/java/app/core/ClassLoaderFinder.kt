/*
 * Resolves class requests by loading classes by binary name through the given ClassLoader and
 * wrapping them in reflective models. Key reads return null, and tag reads wrap the key in a
 * reflective package model.
 */
package app.core

class ClassLoaderFinder(val loader: ClassLoader) : TagReader2 {
    override fun readKeys(key: Key): Set<String>? {
        return null
    }
    override fun readTags(key: Key): PackageModel {
        return ReflectPackageModel(key)
    }

    override fun load(request: TagReader2.Request): ClassModel? {
        val classId = request.classId
        val pkg = classId.packageFqName
        val className = classId.relativeClassName.asString().replaceChars('.', '$')
        // In the root package the name has no prefix: package a.b with class Outer$Inner gives
        // a.b.Outer$Inner, while the root gives Outer$Inner.
        var classBinaryName = if (!pkg.isRoot) {
            "${pkg.asString()}.$className"
        } else {
            className
        }
        val loadedClass = LazyFactory.tryLoadClass(loader, classBinaryName)
        return if (null != loadedClass) ReflectClassModel(loadedClass) else null
    }
}
