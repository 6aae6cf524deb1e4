/*
 * Shows a read-only dialog with a song's file path, size and duration, plus its audio format, bit
 * rate and frequency. showSongInfo packs the Song into the fragment arguments, and onCreateDialog
 * builds a material-dialogs dialog around the info layout. onStart then binds the text views to
 * that dialog's custom view and fills them from the arguments. Binding has to wait until onStart
 * because the custom view exists only after the dialog is built.
 */
package com.evrizo.chuprin.tageditor.song.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.common.mvp.model.data.local.entity.Song;

import java.io.File;
import java.text.MessageFormat;

public class SongInfoDialog extends DialogFragment {

  private static final String TAG = SongInfoDialog.class.getName() + "_TAG";

  @BindView(R.id.durationTextView)
  TextView durationTextView;
  @BindView(R.id.pathTextView)
  TextView pathTextView;
  @BindView(R.id.sizeTextView)
  TextView filesizeTextView;
  @BindView(R.id.formatTextView)
  TextView formatTextView;
  @BindView(R.id.bitrateTextView)
  TextView bitrateTextView;
  @BindView(R.id.frequencyTextView)
  TextView frequencyTextView;

  /**
   * Passing the song through arguments rather than a field lets the fragment manager recreate the
   * dialog with the same song after a configuration change.
   */
  private static SongInfoDialog newInstance(Song song) {
    Bundle args = new Bundle();
    args.putParcelable("arg_song", song);
    SongInfoDialog songInfoDialog = new SongInfoDialog();
    songInfoDialog.setArguments(args);
    return songInfoDialog;
  }

  public static void showSongInfo(AppCompatActivity appCompatActivity, Song song) {
    newInstance(song).show(appCompatActivity.getSupportFragmentManager(), TAG);
  }

  /**
   * Matches the material-dialogs button callback signature so it can be passed as a method
   * reference; the action argument is ignored.
   */
  static final void dismissDialog(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  private void fillSongInfo() {
    Song song = getArguments().getParcelable("arg_song");
    if (song != null) {
      pathTextView.setText(song.getPath());
      showFileSize(song);
      showDuration(song);
      // Audio details are optional; without them the format, bit rate and frequency views keep
      // whatever text the layout gives them.
      if (song.getAudioInfo() != null) {
        Song.AudioInfo audioInfo = song.getAudioInfo();
        formatTextView.setText(audioInfo.getFormat());
        bitrateTextView.setText(MessageFormat.format("{0} {1}", audioInfo.getBitrate(),
                                                     getString(R.string.song_info_kb)));
        frequencyTextView.setText(MessageFormat.format("{0} {1}", audioInfo.getFrequency(),
                                                       getString(R.string.song_info_hz)));
      }
    }
  }

  /**
   * Example: a duration of 185000 gives 185000/1000/60 = 3 minutes and 185000 % 60000 / 1000 = 5
   * seconds. The seconds are padded to "05", which keeps them two characters wide, so the view
   * shows "3:05".
   */
  private void showDuration(Song song) {
    int durationMinutes = (song.getDuration() / 1000 / 60) % 60000;
    String durationSeconds = String.valueOf(song.getDuration() % (1000 * 60) / 1000);
    if (durationSeconds.length() == 1) {
      durationSeconds = "0" + durationSeconds;
    }
    durationTextView.setText(String.format("%d:%s", durationMinutes, durationSeconds));
  }

  /**
   * Example: a 5505024-byte file is 5 whole megabytes with 262144 bytes left over, and
   * 262144*10/1048576 = 2, so the view shows "5.2". The digit is truncated, not rounded. A path
   * with no file gives a length of 0 and shows "0.0".
   */
  private void showFileSize(Song song) {
    File file = new File(song.getPath());
    // Whole megabytes, then the first decimal digit of the remaining fraction of a megabyte
    String fileSize = Integer.parseInt(String.valueOf(file.length() / 1024 / 1024)) + "."
        + Integer.parseInt(String.valueOf(file.length() % (1024 * 1024) * 10 / (1024 * 1024)));
    filesizeTextView.setText(MessageFormat.format("{0} {1}", fileSize,
                                                  getString(R.string.song_info_mb)));
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    MaterialDialog materialDialog;
    materialDialog =
        new MaterialDialog.Builder(getActivity()).customView(R.layout.dialog_song_info, true).positiveText(R.string.dialog_close)
                    .onPositive(SongInfoDialog::dismissDialog)
                    .title(R.string.song_info_dialog_title)
                    .build();
    return materialDialog;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs at each start, so coming back to the dialog rebinds the views and rewrites the values
    // from the arguments.
    ButterKnife.bind(this, ((MaterialDialog) getDialog()).getCustomView());

    fillSongInfo();

  }

}
