/*
 * Exposes the store's cells, files and busy flag, plus its whole state, as separate LiveData
 * streams. The construction step also connects incoming intents to the store.
 */
package app.core

import androidx.lifecycle.LiveData

class MatchViewModel constructor(
  store: ExtractingTagsFromFilenameStore
) : EditorState<MatchIntent>() {
  
  val busy: LiveData<Boolean>
  
  val files: LiveData<List<Item>>
  
  val items: LiveData<List<ExtractingTagsFromFilenameCell>>
  
  val state: LiveData<SearchResult>
  
  init {
    val v_comp_items =
        select(store, StateValue7::cells)
    val v_comp_files =
        select(store, StateValue7::files)
    val v_comp_state =
        observeState(store)
    val v_comp_busy =
        select(store, StateValue7::busy)
    
    this.items = v_comp_items
    this.files = v_comp_files
    this.state = v_comp_state
    this.busy = v_comp_busy
    
    // The store subscribes to the intent stream, and the resulting subscription is kept in
    // stateSubject.
    val v_chain =
        intents.subscribe(store)
    
    this.stateSubject.add(v_chain)
  }
}
