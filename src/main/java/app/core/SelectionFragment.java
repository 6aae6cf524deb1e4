/*
 * Base fragment holding its selection listeners in insertion order without duplicates.
 */
package app.core;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class SelectionFragment<S> extends Fragment {
  public final LinkedHashSet<SelectionListener<S>> listeners = new LinkedHashSet<>();
}
