/*
 * Binds the six text views of the song info layout into SongInfoDialog's fields. Each lookup fails
 * with the quoted field name if its view is missing. The filesize field maps to the layout id
 * sizeTextView, not filesizeTextView. unbind nulls every bound field and drops the target
 * reference. Calling it again then throws IllegalStateException.
 */
package com.evrizo.chuprin.tageditor.app.song.view.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public class SongInfoDialog_ViewBinding implements Unbinder {
  private SongInfoDialog target;

  public SongInfoDialog_ViewBinding(SongInfoDialog target, View source) {
    this.target = target;

    target.bitrateTextView = Utils.findRequiredViewAsType(source, R.id.bitrateTextView, "field 'bitrateTextView'", TextView.class);
    target.pathTextView = Utils.findRequiredViewAsType(source, R.id.pathTextView, "field 'pathTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.formatTextView = Utils.findRequiredViewAsType(source, R.id.formatTextView, "field 'formatTextView'", TextView.class);
    target.frequencyTextView = Utils.findRequiredViewAsType(source, R.id.frequencyTextView, "field 'frequencyTextView'", TextView.class);
    target.filesizeTextView = Utils.findRequiredViewAsType(source, R.id.sizeTextView, "field 'filesizeTextView'", TextView.class);
  }

  @Override public void unbind() {
    SongInfoDialog target = this.target;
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
