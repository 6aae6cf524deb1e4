/*
 * Holds many state reducers and two source decoders in one class, with kind choosing the branch.
 * reduce casts its two arguments to the action and state types of that branch and returns a fresh
 * or copied state. decodeSource either turns a buffer into a byte array or turns
 * BitmapFactory.Options bounds into an ImageSize. needsUpdate, withFlag and resolveFlag compute
 * the createButtonEnabled flag used by branch 1. Arguments whose types do not match the branch for
 * kind fail with a ClassCastException.
 */
package app.core

import android.graphics.BitmapFactory
import java.nio.Buffer

// kind selects which reducer or transcoder behaviour this instance provides.
class StateDispatcher(@JvmField val kind: Int) :
    BinaryFunction, Reducer {

  /**
   * Every branch casts a to an action and b to a state, so the caller must pair both with kind.
   */
  override fun reduce(a: Any, b: Any): Any {
    return when (kind) {
      0 -> {
        val request = a as PageAction
        b as TagFieldsStateSnapshot
        when (request) {
          is PageAction.PageActionUpdate -> {
            val data = request.data
            val fields = request.fields
            val values = request.values
            val enabled = request.enabled
            // The cast of b only checks its type; the new snapshot is built from the request
            // alone, with the third argument fixed to true.
            TagFieldsStateSnapshot(enabled, fields, true, data, values)
          }
        }
      }
      1 -> {
        val message = a as Result2
        val current = b as ScreenStateCopy
        when (message) {
          is Result2.ValueSelected -> {
            current.copy(selectedValue = message.value)
          }
          is Result2.TextChanged -> {
            // Unlike FormChanged and LoadedResult, this branch passes false as loading instead of
            // current.submitted.
            val suggestion = message.suggestion
            val presentation = current.presentation
            val text = message.text
            val transform = current.transform
            val manual = suggestion.isManual()
            current.copy(
                presentation = presentation.copy(
                    text = text,
                    createButtonEnabled = needsUpdate(hasChanges(current.form.fieldValues), transform, manual, false)),
                suggestion = suggestion)
          }
          is Result2.Submitted -> {
            // Submitting clears any suggestion and marks the state as not loaded, whatever the
            // previous stage was.
            current.copy(
                submitted = true,
                stage = Stage.SUBMITTED,
                loaded = false,
                presentation = current.presentation.copy(message.text, true, true, false, false),
                suggestion = Suggestion.None)
          }
          // Clearing empties the text and resets submitted, and the button flag is recomputed
          // against the unchanged form.
          Result2.Cleared -> {
            val presentation = current.presentation
            val transform = current.transform
            val manual = current.suggestion.isManual()
            current.copy(
                submitted = false,
                presentation = presentation.copy(
                    "", needsUpdate(hasChanges(current.form.fieldValues), transform, manual, false), false, true, true))
          }
          is Result2.FormChanged -> {
            // The new form's values drive the flag, and passing submitted as loading keeps the
            // button enabled once submitted.
            val form = message.form
            val submitted = current.submitted
            val presentation = current.presentation
            val transform = current.transform
            val manual = current.suggestion.isManual()
            current.copy(
                form = form,
                presentation = withFlag(presentation, hasChanges(form.fieldValues), transform, manual, submitted))
          }
          is Result2.LoadedResult -> {
            val submitted = current.submitted
            val presentation = current.presentation
            val transform = message.transform
            val manual = current.suggestion.isManual()
            // The flag uses the incoming transform while the form values come from the current
            // state.
            val updated = withFlag(presentation, hasChanges(current.form.fieldValues), transform, manual, submitted)
            current.copy(
                stage = message.stage, loaded = message.loaded,
                presentation = updated, transform = message.transform)
          }
        }
      }
      2 -> {
        val event = a as UserAction
        val state = b as FieldsState
        when (event) {
          is UserAction.Edited -> {
            // Edited keeps the existing field list; only Loaded replaces fields as well.
            state.copy(source = event.source, fieldValues = event.fieldValues)
          }
          is UserAction.SourceSelected -> {
            state.copy(source = event.source)
          }
          is UserAction.Loaded -> {
            FieldsState(event.source, event.fields, event.fieldValues)
          }
        }
      }
      3 -> {
        val id = a as ActionState
        b as ExtractingTagsFromFilenameState
        when (id) {
          is ActionState.Loaded -> {
            val items = id.items
            val results = id.results
            val selectedItems = id.selectedItems
            val enabled = id.enabled
            // The previous state is ignored, as in branch 0.
            ExtractingTagsFromFilenameState(enabled, items, selectedItems, results)
          }
        }
      }
      4 -> {
        val step = a as ScreenState2
        b as ItemsState
        when (step) {
          is ScreenState2.ListState -> {
            ItemsState(step.items)
          }
        }
      }
      5 -> {
        val request = a as SearchState
        val id = b as RenamingPatternCreationState
        when (request) {
          is SearchState.SearchSuccess -> {
            // Success keeps createButtonEnabled, pattern and error as they were, while failure
            // keeps note and suggestions.
            id.copy(
                note = request.note,
                suggestions = request.suggestions
            )
          }
          is SearchState.SearchFailure -> {
            id.copy(
                createButtonEnabled = request.enabled, pattern = request.pattern, error = request.error
            )
          }
        }
      }
      6 -> {
        val config = a as SearchState2
        val renderer = b as FilePathCellsState
        when (config) {
          is SearchState2.Results -> {
            FilePathCellsState(config.items, config.separator, config.cellFlags, config.segmentFlags)
          }
          // Idle returns the prior state object unchanged.
          SearchState2.Idle -> renderer
        }
      }
      7 -> {
        val arg = a as Query
        val event = b as QueryState
        when (arg) {
          is Query.Where -> {
            event.copy(
                descending = arg.descending, sortKey = arg.sortKey, cursor = arg.cursor,
                scrollState = arg.scrollState, filters = arg.filters)
          }
          is Query.Paged -> event.copy(maxPage = arg.maxPage)
          is Query.Refresh -> event.copy(needRefresh = arg.needRefresh)
        }
      }
      else -> {
        // Any kind outside 0 to 7 reaches this branch.
        val action = a as Factory
        val societe = b as SettingsFlowState
        when (action) {
          is Factory.Arguments -> {
            SettingsFlowState(action.items, action.options, action.selection, action.details)
          }
          Factory.StarProjection -> {
            // StarProjection keeps items, options and selection but drops details to null.
            SettingsFlowState(societe.items, societe.options, societe.selection, null)
          }
        }
      }
    }
  }

  /**
   * Kind 0 turns a buffer into byte data; every other kind reads image bounds.
   */
  override fun decodeSource(a: Provider, b: Options): Provider {
    return when (kind) {
      0 -> {
        val buffer = (a.get() as BufferHolder)
                .source.data.buffer.byteBuffer().asReadOnlyBuffer()
        // The backing array is only reused when it is writable and covers the whole buffer; otherwise the bytes are copied.
        val slice = if (!buffer.isReadOnly && buffer.hasArray()) {
          BufferUtils.ArraySlice(buffer.array(), buffer.arrayOffset(), buffer.limit())
        } else {
          null
        }
        // The array is handed out only when the view spans it from index 0 to its full length,
        // e.g. offset 0, limit 16 and a 16-byte array; with limit 10 the ten bytes are copied
        // instead.
        val bytes = if (slice != null && slice.offset == 0 && slice.limit == slice.data.size) {
          buffer.array()
        } else {
          val copy = buffer.asReadOnlyBuffer()
          val result = ByteArray(copy.limit())
          (copy as Buffer).position(0)
          copy.get(result)
          result
        }
        ByteArrayData(bytes)
      }
      else -> {
        // The bounds are passed on as read, with no check for unset or negative values.
        val m = a.get() as BitmapFactory.Options
        val width = m.outWidth
        val height = m.outHeight
        OptionValue(ImageSize(width, height))
      }
    }
  }

  fun needsUpdate(tags: Boolean, falseValue: Transform, error: Boolean, loading: Boolean): Boolean {
    // Example: tags false, error false, loading false and an Identity transform give false; the
    // same with TO_LOWER_CASE gives true.
    return error || loading || tags || resolveFlag(tags, falseValue)
  }

  fun withFlag(
      actions: Presentation,
      tags: Boolean,
      falseValue: Transform,
      error: Boolean,
      loading: Boolean
  ): Presentation {
    val modifiedTime = needsUpdate(tags, falseValue, error, loading)
    // The same Presentation instance is returned when the flag already matches, so an unchanged
    // state keeps its identity.
    return if (actions.createButtonEnabled == modifiedTime) actions else actions.copy(createButtonEnabled = modifiedTime)
  }

  fun resolveFlag(tags: Boolean, falseValue: Transform): Boolean {
    // Only TO_LOWER_CASE forces true here; KEEP just echoes tags and Identity gives false.
    return when (falseValue) {
      Transform.Identity -> false
      is Transform.CustomTransform -> {
        when (falseValue.transformingMode) {
          TransformingMode.TO_LOWER_CASE -> true
          TransformingMode.KEEP -> tags
        }
      }
    }
  }
}
