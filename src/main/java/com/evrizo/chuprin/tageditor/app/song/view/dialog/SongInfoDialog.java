/*
 * Displays read-only file details for a Song passed as a parcelable argument: path, size,
 * duration, and, when audio info exists, format, bitrate and frequency. The views are bound in
 * onCreateDialog and filled by populateViews from the f() override. Each show call creates a new
 * instance and does not reuse one by tag.
 */
package com.evrizo.chuprin.tageditor.app.song.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.domain.entity.Song;

import java.io.File;
import java.text.MessageFormat;

public class SongInfoDialog
        extends DialogFragment {
   private static final String TAG = SongInfoDialog.class.getName() + "_TAG";

   private static final String ARG_SONG = "arg_song";

   @BindView TextView bitrateTextView;
   @BindView TextView pathTextView;
   @BindView TextView durationTextView;
   @BindView TextView formatTextView;
   @BindView TextView frequencyTextView;
   @BindView TextView filesizeTextView;

   private static SongInfoDialog createInstance(Song song) {
      Bundle args = new Bundle();
      args.putParcelable(ARG_SONG, song);

      SongInfoDialog fragment = new SongInfoDialog();
      fragment.g(args);

      return fragment;
   }

   public static void show(AppCompatActivity activity, Song song) {
      createInstance(song).show(activity.f(), TAG);
   }

   private static void onCloseClick(MaterialDialog dialog, DialogAction which) { dialog.dismiss(); }

   /**
    * Path, size and duration are filled before the audio-info check, so they still show when audio
    * info is null; the other three views then keep their layout text.
    */
   private void populateViews() {
      Song song = j().getParcelable(ARG_SONG);
      if (song == null) { return; }

      pathTextView.setText(song.getPath());

      setFileSize(song);
      setDuration(song);

      if (song.getAudioInfo() == null) { return; }

      Song.AudioInfo songInfo = song.getAudioInfo();
      formatTextView.setText(songInfo.getFormat());
      bitrateTextView.setText(MessageFormat.format("{0} {1}", songInfo.getBitrate(), a(R.string.song_info_kb)));
      frequencyTextView.setText(MessageFormat.format("{0} {1}", songInfo.getFrequency(), a(R.string.song_info_hz)));
   }

   @SuppressLint("DefaultLocale")
   private void setDuration(Song song) {
      // The duration is in milliseconds. For example, 185000 gives 3 minutes and 5000 ms of
      // remainder, so seconds is "5". It is padded to "05", giving "3:05".
      int minutes = (song.getDuration() / 60000) % 60000;

      String s = String.valueOf((((song.getDuration() % 60000)) / 1000));
      if (s.length() == 1) { s = "0" + s; }

      durationTextView.setText(String.format("%d:%s", minutes, s));
   }

   private void setFileSize(Song song) {
      File songFile = new File(song.getPath());
      // Whole MiB plus one truncated decimal digit. For example, 5767168 bytes gives 5 and (524288
      // * 10) / 1048576 = 5, so "5.5". A missing file has length 0 and shows "0.0".
      String result = Integer.parseInt(String.valueOf((songFile.length() / 1024) / 1024)) + "." +
                      Integer.parseInt(String.valueOf((songFile.length() % (1024 * 1024)) * 10 / (1024 * 1024)));

      filesizeTextView.setText(MessageFormat.format("{0} {1}", result, a(R.string.song_info_mb)));
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      @SuppressLint("InflateParams")
      View root = p().getLayoutInflater()
              .inflate(R.layout.dialog_song_info, null);
      ButterKnife.bind(this, root);

      // The second argument wraps the custom view in a scroll view.
      return new MaterialDialog.Builder(p()).customView(root, true)
              .d(R.string.dialog_close)
              .a(SongInfoDialog::onCloseClick)
              .a(R.string.song_info_dialog_title)
              .c();
   }

   @Override public void f() {
      super.f();

      populateViews();
   }
}
