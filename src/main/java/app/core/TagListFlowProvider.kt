/*
 * Contract for supplying the genre list once as an RxJava Single.
 */
package app.core

import io.reactivex.Single

interface TagListFlowProvider {
  fun tagListFlow(): Single<List<Genre2>>
}
