/*
 * Builds the breadcrumb segments for the module's current file. Both branches start with a root
 * segment, and path segments are added only when the file exists and breadcrumbs are shown.
 */
package app.core

import java.io.File
import java.util.Collections
import java.util.concurrent.Callable

class PathCrumbsLoader<V>(
    val model: ModuleRequest
) : Callable<Any> {
    override fun call(): Any {
        val file = model.module.getCurrentFile().value
        val isShowPathBreadcrumb = model.module.getShowPathBreadcrumb().value
        return if (file.exists2() && isShowPathBreadcrumb) {
            val serverPath = file.getPath()
            var localRoot = ""
            var filePath = ""
            // Each server whose path prefixes the file path overwrites localRoot and filePath, so
            // the last match wins; with no match both stay empty. For example, root /data/srv/home
            // named home gives localRoot /data/srv.
            for (server in model.source.getServers()) {
                val root = server.getPath()
                if (serverPath.startsWith(root)) {
                    localRoot = root.substring(0, root.indexOf(server.getName()) - 1)//去掉末尾的斜杠
                    filePath = serverPath.removePrefix(localRoot)
                }
            }
            val result = mutableListOf(FilePathSegment("root", "root"))
            if (model.module.getCompactBreadcrumb().value) {
                val pathItemRoot = PathText.concat(localRoot, filePath)
                result.add(FilePathSegment(File(pathItemRoot).name, pathItemRoot))
            } else {
                val stringBuilder = StringBuilder(localRoot)
                // Empty pieces, such as the one before a leading separator, are skipped, and the
                // builder accumulates, so /home/a yields segments for /data/srv/home and
                // /data/srv/home/a.
                for (item in filePath.split(File.separator)) {
                    if (item.length > 0) {
                        val rootPath = stringBuilder.append(File.separator).append(item).toString()
                        result.add(FilePathSegment(File(rootPath).name, rootPath))
                    }
                }
            }
            result
        } else {
            Collections.singletonList(FilePathSegment("root", "root"))
        }
    }
}
