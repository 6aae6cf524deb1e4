/*
 * Writes the value held in a ValueBox input to the file through the resolver's writer; a null
 * value or an empty write result yields EmptyOutcome, and any other result is wrapped in
 * TextOutcome.
 */
package app.core

import java.io.File

/**
 * 支持文件储存的
 */
class FileSaver<in T, out R>(val documentResolver: ResultPair4,
                             val file: File) :
    Transform2 {
    override fun invoke(p1: Any?): Outcome2 {
        // Any input that is not a ValueBox throws ClassCastException here.
        val box = p1 as ValueBox
        val contents = box.value
            ?: return EmptyOutcome
        val result = documentResolver.writer.write(contents, FileUtils.fileInfo(file))
        return if (result.isEmpty()) {
            EmptyOutcome
        } else {
            TextOutcome(result)
        }
    }
}
