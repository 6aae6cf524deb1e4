/*
 * Attaches the six text views of the song info layout to a SongInfoDialog and later releases them.
 * The constructor requires each id to be present in the given root and to be a TextView; unbind
 * clears the fields and throws if called a second time. The size field is filled from the view
 * with id sizeTextView.
 */
package com.evrizo.chuprin.tageditor.song.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SongInfoDialog_ViewBinding implements Unbinder {
  private SongInfoDialog target;

  public SongInfoDialog_ViewBinding(SongInfoDialog target, View source) {
    this.target = target;

    target.bitrateTextView =
        Utils.findRequiredViewAsType(source, R.id.bitrateTextView, "field 'bitrateTextView'", TextView.class);
    target.pathTextView = Utils.findRequiredViewAsType(source, R.id.pathTextView, "field 'pathTextView'", TextView.class);
    target.durationTextView =
        Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.formatTextView =
        Utils.findRequiredViewAsType(source, R.id.formatTextView, "field 'formatTextView'", TextView.class);
    target.frequencyTextView =
        Utils.findRequiredViewAsType(source, R.id.frequencyTextView, "field 'frequencyTextView'", TextView.class);
    target.filesizeTextView =
        Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'filesizeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SongInfoDialog target = this.target;
    // A null target means unbind already ran; throwing makes a double release visible rather than
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bitrateTextView = null;
    target.pathTextView = null;
    target.durationTextView = null;
    target.formatTextView = null;
    target.frequencyTextView = null;
    target.filesizeTextView = null;
  }
}
