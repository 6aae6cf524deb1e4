/*
 * Adapter whose accepts matches only ZaWrapper keys; write and read both cast the value to
 * ZaWrapper and take its payload.
 */
package app.core;

public final class ZaValueAdapter extends ValueAdapterBase {
  @Override
  public final void write(Object value) {
    ZaWrapper extension = (ZaWrapper) value;
    Descriptor payload = extension.payload;
    throw null;
  }

  @Override
  public final boolean accepts(Key key) {
    return key instanceof ZaWrapper;
  }

  @Override
  public final Descriptor read(Object value) {
    ZaWrapper extension = (ZaWrapper) value;
    Descriptor payload = extension.payload;
    throw null;
  }
}
