/*
 * Wraps one store object whose kind is fixed by the constructor, and each method casts store to
 * the kind it needs. The int constructor builds a DisposableSet cleared by onComplete (2), an
 * ObservableValue of checkable tag fields read by findChecked and rewritten by toggleChecked (3),
 * a ValueUpdater (4), or a bounded pool of PooledEntry objects served by obtain and recycle (any
 * other value). The Unsafe constructor backs the raw field and array access methods. Calling a
 * method meant for another kind of store fails its cast with ClassCastException.
 */
package app.core;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

import sun.misc.Unsafe;

public abstract class UnsafeAccessor implements Callback {
  public final Object store;

  public UnsafeAccessor(final int bit) {
    switch (bit) {
    case 2:
      this.store = new DisposableSet();
      break;

    case 3:
      this.store = new ObservableValue<>(InitialValue.INSTANCE);
      break;

    case 4:
      this.store = new ValueUpdater<>();
      break;

    default:
      // touches CharTables so that its class is initialized
      final char[] chars = CharTables.CHARS;
      // Capacity 20 matches the cap that recycle enforces, so the pool never holds more than 20
      // entries.
      this.store = new ArrayDeque<>(20);
      break;
    }
  }

  public UnsafeAccessor(final Unsafe unsafe) {
    this.store = unsafe;
  }

  public abstract CheckableTagField copyWithChecked(CheckableTagField old, boolean newChecked);

  public abstract PooledEntry createEntry();

  public abstract double getDouble(Object o, long n);

  public abstract float getFloat(Object o, long n);

  public abstract boolean getBoolean(Object o, long n);

  public CheckableTagField findChecked() {
    // Returns the first checked field in iteration order, or null when none is checked or the
    // value is empty.
    for (final CheckableTagField checked : (Iterable<CheckableTagField>) ((ObservableValue) this.store).getValue()) {
      CheckableTagField checkableTagField;
      if (!checked.isChecked()) {
        continue;
      }
      checkableTagField = checked;
      return checkableTagField;
    }
    return null;
  }

  public int indexScale(final Class arrayClass) {
    return ((Unsafe) this.store).arrayIndexScale(arrayClass);
  }

  public abstract void putByte(Object o, long n, byte b);

  public long fieldOffset(final Field field) {
    return ((Unsafe) this.store).objectFieldOffset(field);
  }

  public abstract void putFloat(Object o, long n, float n2);

  public void putLong(final Object o, final long n, final long n2) {
    ((Unsafe) this.store).putLong(o, n, n2);
  }

  public int baseOffset(final Class arrayClass) {
    return ((Unsafe) this.store).arrayBaseOffset(arrayClass);
  }

  public abstract void putDouble(Object o, long n, double n2);

  public void putObject(final Object o, final long n, final Object o2) {
    ((Unsafe) this.store).putObject(o, n, o2);
  }

  public int getInt(final Object o, final long n) {
    return ((Unsafe) this.store).getInt(o, n);
  }

  public void putInt(final Object o, final long n, final int n2) {
    ((Unsafe) this.store).putInt(o, n, n2);
  }

  public void recycle(final PooledEntry entry) {
    // Entries offered when the pool already holds 20 are dropped and left for garbage collection.
    if (((Queue) this.store).size() < 20) {
      ((Queue) this.store).offer(entry);
    }
  }

  public long getLong(final Object o, final long n) {
    return ((Unsafe) this.store).getLong(o, n);
  }

  public Object getObject(final Object o, final long n) {
    return ((Unsafe) this.store).getObject(o, n);
  }

  @Override
  public void onComplete() {
    ((DisposableSet) this.store).clear();
  }

  /**
   * Produces single selection: index n is flipped and any other checked field is unchecked.
   * Example with field 1 checked: toggleChecked(3) unchecks 1 and checks 3, while toggleChecked(1)
   * leaves none checked. An n outside the range only unchecks.
   */
  public void toggleChecked(final int n) {
    final Iterable<CheckableTagField> iterable = (Iterable<CheckableTagField>) ((ObservableValue) this.store).getValue();
    final ArrayList<CheckableTagField> list = new ArrayList<CheckableTagField>(CollectionSizes.sizeOrDefault(iterable, 10));
    int i = 0;
    for (final CheckableTagField checkableTagField : iterable) {
      final int n2 = i + 1;

      // i turns negative only if the int index overflows past Integer.MAX_VALUE items.
      if (i < 0) {
        UiUtils.throwIndexOverflow();
        throw null;
      }
      CheckableTagField checkableTagField2;
      if (i == n) {
        checkableTagField2 = this.copyWithChecked(checkableTagField, !checkableTagField.isChecked());
      } else {
        checkableTagField2 = checkableTagField;
        if (checkableTagField.isChecked()) {
          checkableTagField2 = this.copyWithChecked(checkableTagField, false);
        }
      }
      list.add(checkableTagField2);
      i = n2;
    }
    ((ValueUpdater) ((ObservableValue) this.store).getUpdater()).update(list);
  }

  public PooledEntry obtain() {
    // An empty pool yields null from poll, which falls back to createEntry.
    final PooledEntry value = (PooledEntry) ((Queue) this.store).poll();
    PooledEntry obtain;
    if (value != null) {
      obtain = value;
    } else {
      obtain = this.createEntry();
    }
    return obtain;
  }

  public abstract void putBoolean(Object o, long n, boolean b);
}
