/*
 * Shows a dialog that lists songs whose track order the user changes by dragging, and passes moves
 * and save requests between that list and a NumeratingPresenter. show builds the fragment with the
 * song id list in its arguments, and createPresenter reads that list back to build an album
 * component. A drag reaches the presenter through onItemMoved, but the adapter is reordered only
 * when moveItem is called. Loading and empty states go to the hosting activity, which must
 * implement DialogCallbacks.
 */
package com.evrizo.chuprin.tageditor.album.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.m;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.TagEditorApplication;
import com.evrizo.chuprin.tageditor.album.AlbumModule;
import com.evrizo.chuprin.tageditor.album.AlbumPresenterComponent;
import com.evrizo.chuprin.tageditor.album.model.NumeratingItem;
import com.evrizo.chuprin.tageditor.album.presenter.NumeratingPresenter;
import com.evrizo.chuprin.tageditor.album.view.adapter.ItemMoveCallback;
import com.evrizo.chuprin.tageditor.album.view.adapter.NumeratingAdapter;
import com.evrizo.chuprin.tageditor.common.mvp.view.DialogCallbacks;
import com.evrizo.chuprin.tageditor.common.util.Analytics;
import com.evrizo.chuprin.tageditor.common.util.MessageUtils2;

import java.util.ArrayList;
import java.util.List;

import mvp.base.MvpDialogFragment;

public class NumeratingDialog extends MvpDialogFragment<NumeratingPresenter>
    implements ItemMoveCallback.OnItemMovedListener, NumeratingView {

  /**
   * show and dismissIfShowing share this fragment-manager tag, so the second can find the instance
   * that the first added.
   */
  private static final String TAG = NumeratingDialog.class.getSimpleName() + "_TAG";
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  NumeratingPresenter presenter;
  private NumeratingAdapter adapter;
  /**
   * The attaching activity, cast in onAttach, which receives the loading and empty-state calls.
   */
  private DialogCallbacks host;

  /**
   * The list passes through newInstance, so songIdList must be an ArrayList because of the cast
   * there.
   */
  public static void show(FragmentActivity activity, List<Integer> songIdList) {
    NumeratingDialog.newInstance(songIdList).show(activity.getSupportFragmentManager(), TAG);
  }

  /**
   * When the tagged dialog exists and the check on it succeeds, this asks the presenter to save
   * instead of dismissing directly and returns true. It returns false otherwise, for example when
   * no numerating dialog was added.
   */
  public static boolean dismissIfShowing(FragmentActivity activity) {
    boolean result = false;
    m dialog = (m) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    if (dialog != null && dialog.p()) {
      NumeratingDialog numeratingDialog = (NumeratingDialog) dialog;
      numeratingDialog.presenter.requestSave();
      result = true;
    }
    return result;
  }

  /**
   * This must run after ButterKnife.bind, because recyclerView is null before that call. The touch
   * helper reports drags to this dialog through ItemMoveCallback.
   */
  private void setupRecyclerView() {
    adapter = new NumeratingAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
    ItemMoveCallback callback = new ItemMoveCallback(getActivity(), this);
    new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
  }

  @Override public Class<?> getModelClass() {
    return AlbumPresenterComponent.class;
  }

  @Override public Object createPresenter() {
    // Reads the list that newInstance stored under the same key.
    ArrayList<Integer> songIdList = getArguments().getIntegerArrayList("bundle_song_list_id");
    return TagEditorApplication.getAppComponent()
        .plus(
            new AlbumModule(-1, songIdList));
  }

  private static NumeratingDialog newInstance(List<Integer> songIdList) {
    Bundle args = new Bundle();
    // The cast throws ClassCastException when the caller passes a List that is not an ArrayList,
    // such as a linked or immutable list.
    args.putIntegerArrayList("bundle_song_list_id", (ArrayList<Integer>) songIdList);
    NumeratingDialog dialog = new NumeratingDialog();
    dialog.setArguments(args);
    return dialog;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Inflated with a null parent because the dialog, not a container view, hosts this content.
    View contentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_numerating, null);

    ButterKnife.bind(this, contentView);

    setupRecyclerView();
    // Logs the event only on first creation, not when the dialog is rebuilt with saved state after
    // a configuration change.
    if (savedInstanceState == null) {
      Analytics.logEvent("Numerating");
    }

    return new MaterialDialog.Builder(getActivity()).f(R.string.dialog_save)
        .a(R.string.numerating_dialog_title)
        .j(R.string.dialog_cancel)
        .a(contentView, false)
        .d(false)
        .a(this::onSaveClicked)
        .b((dialog1, which) -> dismissDialog(dialog1, which))
        .c();
  }

  /**
   * Only asks the presenter to save. Unlike dismissDialog, it does not dismiss the dialog itself.
   */
  final void onSaveClicked(MaterialDialog dialog, DialogAction which) {
    presenter.requestSave();
  }

  static final void dismissDialog(MaterialDialog dialog, DialogAction which) {
    dialog.dismiss();
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the context is not an Activity or if the activity does not
    // implement DialogCallbacks.
    host = (DialogCallbacks) (Activity) context;
  }

  @Override public void e() {
    super.e();
    presenter.destroy();
  }

  @Override public void showSongs(List<NumeratingItem> songs) {
    adapter.setItems(songs);
  }

  /**
   * Called by ItemMoveCallback during a drag. The call goes to the presenter and leaves the
   * adapter order untouched.
   */
  @Override public void onItemMoved(int fromPosition, int toPosition) {
    presenter.onItemMoved(fromPosition, toPosition);
  }

  @Override public void moveItem(int fromPosition, int toPosition) {
    adapter.moveItem(fromPosition, toPosition);
  }

  /**
   * The host activity shows the loading and empty states, not the dialog.
   */
  @Override public void showLoading() {
    host.showLoading();
  }

  @Override public void hideLoading() {
    host.hideLoading();
  }

  @Override public void showEmpty() {
    host.showEmpty();
  }

  @Override public void hideEmpty() {
    host.hideEmpty();
  }

  @Override public void showMessage(int resId, int duration) {
    MessageUtils2.showMessage(getActivity(), resId, duration);
  }

  @Override public void onNumeratingFinished() {
    a();
  }

  /**
   * This forwards to the presenter's saveNumbers, which is a separate call from the requestSave
   * used by the save action.
   */
  @Override public void saveNumbers() {
    presenter.saveNumbers();
  }
}
