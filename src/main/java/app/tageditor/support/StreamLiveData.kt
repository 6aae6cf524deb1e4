package app.tageditor.support

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData

/**
 * LiveData of a [StateStream]: collects the stream while observed.
 */
class StreamLiveData<T>(stream: StateStream<T>) : MediatorLiveData<T>() {
    init {
        addSource(stream.flow.asLiveData()) { value = it }
    }
}
