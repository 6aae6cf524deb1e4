/*
 * Gathers unrelated callbacks behind one class that implements many small interfaces, so the
 * shared static instances can serve wherever one of those interfaces is expected. The dialog
 * methods follow one pattern. Each builds an argument record and gets the fragment manager from
 * zGyOKL3LvVLZRvi. It looks up a dialog by a class-derived tag, creates one by reflection if
 * absent, and adds it only when it is not already showing. The card methods read and update a
 * CardBackground held by a CardDelegateImpl, and setRadius ends in updateInsets so padding follows
 * the new radius. Other members log, report time, sort track lists, write buffer bytes to a file
 * and turn load results into UI feedback.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;
import com.evrizo.chuprin.tageditor.R;
import com.evrizo.chuprin.tageditor.app.track.view.TrackEditingFragment;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

public class FragmentDialogHelper
    implements Converter,
        Reporter,
        Marker5,
        ResultSupplier,
        Transform2,
        Factory,
        Sink,
        Resolver,
        Validator,
        Supplier {
  /**
   * Six instances are created in static initializers; the class has no instance fields, so they
   * differ only by identity.
   */
  public static final FragmentDialogHelper defaultInstance;

  static {
    defaultInstance = new FragmentDialogHelper();
  }

  public static final FragmentDialogHelper alternateInstance;

  static {
    alternateInstance = new FragmentDialogHelper();
  }

  public static final FragmentDialogHelper secondaryInstance;

  static {
    secondaryInstance = new FragmentDialogHelper();
  }

  /**
   * Framework attribute ids in the order name, id, tag; code that indexes styled attributes by
   * position depends on this order, and the two-element variant below drops id.
   */
  public static final int[] viewAttrsNameIdTag;

  static {
    viewAttrsNameIdTag = new int[] {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
  }

  public static final int[] viewAttrsNameTag;

  static {
    viewAttrsNameTag = new int[] {android.R.attr.name, android.R.attr.tag};
  }

  public static final FragmentDialogHelper thirdInstance;

  static {
    thirdInstance = new FragmentDialogHelper();
  }

  public static final FragmentDialogHelper fourthInstance;

  static {
    fourthInstance = new FragmentDialogHelper();
  }

  public static final FragmentDialogHelper fifthInstance;

  static {
    fifthInstance = new FragmentDialogHelper();
  }

  public FragmentDialogHelper() {}

  /**
   * The int argument is ignored, so this behaves like the no-argument constructor.
   */
  public FragmentDialogHelper(int unused) {}

  /**
   * Shifts indices 0 to 6 up by one, so 3 gives 4; any other index, including 7 and negatives,
   * gives 0.
   */
  public static int mapIndexToValue(int index) {
    switch (index) {
      case 0:
        return 1;
      case 1:
        return 2;
      case 2:
        return 3;
      case 3:
        return 4;
      case 4:
        return 5;
      case 5:
        return 6;
      case 6:
        return 7;
      default:
        return 0;
    }
  }

  @Override
  public void accept(Target target, List actions) {}

  /**
   * Shows the search-params dialog with args stored under argumentKey; newInstance needs a public
   * no-argument constructor, hence the declared reflective exceptions.
   */
  public void showFragmentWithArgs(String argumentKey, StringTriple args, TrackEditingFragment fragment)
      throws IllegalAccessException, InstantiationException {
    final NamedParcelable parcelableArgs = new NamedParcelable(argumentKey, args);
    final FragmentManager fragmentManager = fragment.zGyOKL3LvVLZRvi();
    final String tag = Strings.tagFor(TagMatchesSearchParamsDialogFragment.class, new StringBuilder(), "_TAG");
    // Reusing a fragment already registered under the tag keeps a repeated request from stacking a
    // second copy.
    Fragment dialogFragment = fragmentManager.findFragmentByTag(tag);
    if (dialogFragment == null) {
      dialogFragment = TagMatchesSearchParamsDialogFragment.class.newInstance();
    }
    // A fragment that does not implement FragmentHost is not shown at all.
    if (dialogFragment instanceof FragmentHost) {
      if (!((FragmentHost) dialogFragment).isShowing()) {
        // The bundle key is the dialog class name plus a fixed suffix, so the dialog can read its
        // argument back under the same key.
        String key =
            BundleCompat.argKey(
                TagMatchesSearchParamsDialogFragment.class.getName(), "_FRAGMENT_ARG_KEY");
        Pair pair = new Pair(key, parcelableArgs);
        TagEditorUtilsKt.commitFragmentAdd(
            (FragmentHost) dialogFragment,
            UiUtils.bundleOf(pair),
            fragmentManager,
            dialogFragment,
            tag);
      }
    }
  }

  @Override
  public void log(int level, String tag, String message) {

    int priority = level;
    // A null or empty tag falls back to a fixed tag, so every message still has one.
    String tag2 =
        tag == null || tag.length() == 0 ? "LoggingInterceptor" : tag;

    Logs.Logger logger;
    // INFO and WARN map to their own levels; every other priority, including ERROR and VERBOSE, is
    // written as debug, and nothing is written unless Logs.logLevel() is above zero.
    switch (priority) {
      case Log.INFO: {
        logger = Logs.forTag(tag2);


        if (Logs.logLevel() > 0) {
          logger.info(null, message);
        }
        break;
      }
      case Log.WARN: {
        logger = Logs.forTag(tag2);


        if (Logs.logLevel() > 0) {
          logger.warning(null, message);
        }
        break;
      }
      default:
        logger = Logs.forTag(tag2);


        if (Logs.logLevel() > 0) {
          logger.debug(null, message);
        }
        break;
    }
  }

  /**
   * Milliseconds since boot, counting sleep; unlike currentTimeMillis it is not moved by
   * wall-clock changes, so it suits measuring intervals.
   */
  public long elapsedRealtime() {
    return SystemClock.elapsedRealtime();
  }

  /**
   * Without compat padding the card gets zero shadow padding; otherwise padding is derived from
   * radius and max elevation and rounded up with ceil, so 3.2 becomes 4 and the padding is never
   * smaller than computed.
   */
  public void updateInsets(CardDelegate delegate) {
    CardDelegateImpl impl = (CardDelegateImpl) delegate;
    if (!impl.cardView.getUseCompatPadding()) {
      impl.setShadowPadding(0, 0, 0, 0);
      return;
    }
    float radius = getState(delegate).radius;
    float maxElevation = this.getState(delegate).maxElevation;
    int horizontalPadding =
        (int) Math.ceil(RoundRectHelper.calculateHorizontalPadding(radius, maxElevation, impl.getPreventCornerOverlap()));
    int verticalPadding =
        (int) Math.ceil(RoundRectHelper.calculateVerticalPadding(radius, maxElevation, impl.getPreventCornerOverlap()));
    impl.setShadowPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
  }

  @Override
  public Object getComponents(ComponentContainer container) {
    // Hands component creation to the registrar's static lambda with the given container.
    return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
  }

  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }

  /**
   * Asks the user to confirm track deletion; the three AlertDialogFragment callers pass 1000, 1001
   * and 1003 in the same slot of the record, so that slot is what differs between them.
   */
  public void showDeleteTrackDialog(TrackEditingFragment fragment)
      throws IllegalAccessException, InstantiationException {
    String negativeButton = fragment.getString(R.string.dialog_button_no);
    String positiveButton = fragment.getString(R.string.dialog_button_yes);
    String dialogTitle = fragment.getString(R.string.track_deletion_dialog_title);
    String message = fragment.getString(R.string.track_deletion_dialog_message);
    ParcelableRecord record =
        new ParcelableRecord(
            dialogTitle,
            message,
            positiveButton,
            negativeButton,
            null,
            1001,
            false,
            false,
            208);
    FragmentManager fragmentManager = fragment.zGyOKL3LvVLZRvi();
    // All three alert dialogs share this one tag, so while any alert is showing, a further request
    // finds it by tag and is dropped by the isShowing check.
    String fragmentTag = Strings.tagFor(AlertDialogFragment.class, new StringBuilder(), "_TAG");
    Fragment fragment2 = fragmentManager.findFragmentByTag(fragmentTag);
    if (fragment2 == null) {
      fragment2 = AlertDialogFragment.class.newInstance();
    }
    if (fragment2 instanceof FragmentHost) {
      if (!((FragmentHost) fragment2).isShowing()) {
        String key =
            BundleCompat.argKey(AlertDialogFragment.class.getName(), "_FRAGMENT_ARG_KEY");
        Pair pair = new Pair(key, record);
        TagEditorUtilsKt.commitFragmentAdd(
            (FragmentHost) fragment2,
            UiUtils.bundleOf(pair),
            fragmentManager,
            fragment2,
            fragmentTag);
      }
    }
  }

  /**
   * Offers the premium fingerprint feature, passing an icon resource where the other alerts pass
   * null, and uses the eight-argument constructor without the trailing 208.
   */
  public void showFingerprintPremiumDialog(TrackEditingFragment fragment)
      throws IllegalAccessException, InstantiationException {
    String negativeButton = fragment.getString(R.string.dialog_button_no);
    String positiveButton = fragment.getString(R.string.dialog_button_yes);
    String dialogTitle =
        fragment.getString(R.string.premium_feature_fingerprint_offer_dialog_title);
    String message =
        fragment.getString(R.string.premium_feature_fingerprint_offer_dialog_message);
    ParcelableRecord record =
        new ParcelableRecord(
            dialogTitle,
            message,
            positiveButton,
            negativeButton,
            R.drawable.ic_premium_second_accent,
            1003,
            false,
            false);
    FragmentManager fragmentManager = fragment.zGyOKL3LvVLZRvi();
    String fragmentTag = Strings.tagFor(AlertDialogFragment.class, new StringBuilder(), "_TAG");
    Fragment fragment2 = fragmentManager.findFragmentByTag(fragmentTag);
    if (fragment2 == null) {
      fragment2 = AlertDialogFragment.class.newInstance();
    }
    if (fragment2 instanceof FragmentHost) {
      if (!((FragmentHost) fragment2).isShowing()) {
        String key =
            BundleCompat.argKey(AlertDialogFragment.class.getName(), "_FRAGMENT_ARG_KEY");
        Pair pair = new Pair(key, record);
        TagEditorUtilsKt.commitFragmentAdd(
            (FragmentHost) fragment2,
            UiUtils.bundleOf(pair),
            fragmentManager,
            fragment2,
            fragmentTag);
      }
    }
  }

  @Override
  public Object createSettings() {
    ConfigSchema key = ConfigKeys.primaryKey;
    return Resources2.instance.createSettings().getSettings();
  }

  /**
   * The left inset equals the corner radius of the card background.
   */
  public float getLeftInset(CardDelegate delegate) {
    return getState(delegate).radius;
  }

  @Override
  public boolean encodeResource(Object input, File file, Options options) {
    BufferHolder drawable = (BufferHolder) ((Provider) input).get();
    boolean success = true;
    try {
      ByteBufferUtil.write(drawable.state.frame.data.getBuffer().asReadOnlyBuffer(), file);
    } catch (IOException e) {
      if (Log.isLoggable("GifEncoder", Log.WARN)) {
        Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
      }
      success = false;
    }
    return success;
  }

  /**
   * Any event other than Empty dismisses the loading state first; Failure shows its message as an
   * error, Success shows its value as a long toast, Empty shows the empty state, and any other
   * subtype throws.
   */
  public void handleEvent(LoadResult3 event, TrackEditingFragment fragment) {
    if (!(event instanceof LoadResult3.Empty)) {
      AnnotationCollector.dismissLoading(fragment);
    }
    if (event instanceof LoadResult3.Failure) {
      AnnotationCollector.showError(fragment, ((LoadResult3.Failure) event).message);
    } else if ((event instanceof LoadResult3.Success)) {
      String message = ((LoadResult3.Success) event).value;
      final Context context = fragment.getContext();
      // getContext returns null once the fragment is detached, and the toast is skipped then
      // because it needs a context.
      if (context != null) {
        android.widget.Toast.makeText(context, message, Toast.LENGTH_LONG).show();
      }
    } else {
      // Empty is matched by equality with its single INSTANCE, so only that object reaches
      // showEmpty.
      if (!UiUtils.areEqual(event, LoadResult3.Empty.INSTANCE)) {
        throw new NoWhenBranchMatchedException();
      }
      AnnotationCollector.showEmpty(fragment, null, false, 3);
    }
  }

  @Override
  public Object invoke() {
    PathTree.Node rootDescription =
        new PathTree.Node(new FilePathSegment("root", "root"));
    return new ErrorSource(rootDescription);
  }

  @Override
  public Object wrapResult(Object result) {
    // Only a SearchOutcome is accepted; any other result type fails the cast.
    return new UiEvent.NavigateEvent(((SearchOutcome) result));
  }

  @Override
  public Object pair(Object a, Object b) {
    // Both arguments must be Lists, or the casts throw ClassCastException.
    return new Pair((List) a, (List) b);
  }

  /**
   * Confirms leaving with unsaved changes; unlike the deletion dialog, the record passes null
   * where a title would go.
   */
  public void showUnsavedChangesDialog(TrackEditingFragment fragment)
      throws IllegalAccessException, InstantiationException {
    String negativeButton = fragment.getString(R.string.dialog_button_no);
    String positiveButton = fragment.getString(R.string.dialog_button_yes);
    String message = fragment.getString(R.string.dialog_unsaved_changes_message);
    ParcelableRecord record =
        new ParcelableRecord(
            null, message, positiveButton, negativeButton, null, 1000, false, false, 208);
    FragmentManager fragmentManager = fragment.zGyOKL3LvVLZRvi();
    String fragmentTag = Strings.tagFor(AlertDialogFragment.class, new StringBuilder(), "_TAG");
    Fragment fragment2 = fragmentManager.findFragmentByTag(fragmentTag);
    if (fragment2 == null) {
      fragment2 = AlertDialogFragment.class.newInstance();
    }
    if (fragment2 instanceof FragmentHost) {
      if (!((FragmentHost) fragment2).isShowing()) {
        String key =
            BundleCompat.argKey(AlertDialogFragment.class.getName(), "_FRAGMENT_ARG_KEY");
        Pair pair = new Pair(key, record);
        TagEditorUtilsKt.commitFragmentAdd(
            (FragmentHost) fragment2,
            UiUtils.bundleOf(pair),
            fragmentManager,
            fragment2,
            fragmentTag);
      }
    }
  }

  @Override
  public EncodeStrategy getEncodeStrategy(Options options) {
    // Tells the caller to encode from the source data itself, which encodeResource writes as raw
    // buffer bytes.
    return EncodeStrategy.SOURCE;
  }

  /**
   * Sorts a copy of the list using two enum ordinals: sortOrder picks the outer branch and
   * sortField the comparator, and an ordinal above 1 in either throws. Each of the four
   * combinations wraps CASE_INSENSITIVE_ORDER in its own comparator; for example, order 1 with
   * field 1 uses ReversedComparator.
   */
  public List sortTracks(List list, PageToken.Params params) {
    int orderIndex = params.sortOrder.ordinal();
    if (orderIndex != 0) {
      if (orderIndex != 1) {
        throw new NoWhenBranchMatchedException();
      }
      int fieldType = params.sortField.ordinal();
      if (fieldType != 0) {
        if (fieldType != 1) {
          throw new NoWhenBranchMatchedException();
        }
        Comparator descendingStringComparator = new ReversedComparator(String.CASE_INSENSITIVE_ORDER);
        return CollectionCopier.sortedCopyOf(list, descendingStringComparator);
      } else {
        Comparator ascendingStringComparator = new CaseInsensitiveComparator2(String.CASE_INSENSITIVE_ORDER);
        return CollectionCopier.sortedCopyOf(list, ascendingStringComparator);
      }
    } else {
      int fieldType = params.sortField.ordinal();
      if (fieldType != 0) {
        if (fieldType != 1) {
          throw new NoWhenBranchMatchedException();
        }
        Comparator descendingTitleComparator = new AlbumTitleComparator(String.CASE_INSENSITIVE_ORDER);
        return CollectionCopier.sortedCopyOf(list, descendingTitleComparator);
      } else {
        Comparator ascendingTitleComparator = new CaseInsensitiveComparator3(String.CASE_INSENSITIVE_ORDER);
        return CollectionCopier.sortedCopyOf(list, ascendingTitleComparator);
      }
    }
  }

  /**
   * The delegate must be a CardDelegateImpl whose background is a CardBackground, or the casts
   * throw.
   */
  public CardBackground getState(CardDelegate delegate) {
    return (CardBackground) ((CardDelegateImpl) delegate).background;
  }

  public float getMaxElevation(CardDelegate delegate) {
    return getState(delegate).maxElevation;
  }

  public void setRadius(CardDelegate delegate, float radius) {
    CardBackground state = getState(delegate);
    CardDelegateImpl delegateImpl = (CardDelegateImpl) delegate;
    boolean useCompatPadding = delegateImpl.cardView.getUseCompatPadding();
    boolean preventOverlap = delegateImpl.getPreventCornerOverlap();
    // The background is rebuilt and invalidated only when the radius or either flag differs from
    // the stored state; the radius test is an exact float comparison.
    if (radius != state.radius
        || state.compatPadding != useCompatPadding
        || state.preventCornerOverlap != preventOverlap) {
      state.radius = radius;
      state.compatPadding = useCompatPadding;
      state.preventCornerOverlap = preventOverlap;
      state.updateBackground(null);
      state.invalidateSelf();
    }
    // Insets are recomputed on every call, even when nothing above changed.
    this.updateInsets(delegate);
  }
}
