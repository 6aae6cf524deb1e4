/*
 * Base for script objects identified by a label, with a mutable property map from names to
 * JsValue; subclasses supply behaviour by implementing invoke. Missing properties read as
 * JsValue.UNDEFINED and storing null deletes the key. Identity rests on the label alone, since
 * equals and hashCode ignore the properties.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class JsObjectBase implements JsValue, JsObject {
    public final String label;
    public final Map properties = new HashMap();

    public abstract JsValue invoke(CallContext callContext, List list);

    public JsObjectBase(String str) {
        this.label = str;
    }

    @Override
    public final Iterator propertyKeys() {
        return new PropertyKeyIterator(this.properties.keySet().iterator());
    }

    @Override
    public final boolean hasProperty(String str) {
        return this.properties.containsKey(str);
    }

    @Override
    public final JsValue getProperty(String str) {
        return this.properties.containsKey(str) ? (JsValue) this.properties.get(str) : JsValue.UNDEFINED;
    }

    @Override
    public final void setProperty(String str, JsValue jsVal) {
        if (jsVal == null) {
            this.properties.remove(str);
        } else {
            this.properties.put(str, jsVal);
        }
    }

    @Override
    public final String getName() {
        return this.label;
    }

    @Override
    public JsValue copy() {
        // Returns the same instance, so a copy shares its property map with the original.
        return this;
    }

    @Override
    public final Boolean isTruthy() {
        // Every object counts as truthy and converts to NaN as a number.
        return true;
    }

    @Override
    public final Double toNumber() {
        return Double.valueOf(Double.NaN);
    }

    @Override
    public final JsValue callMethod(String str, CallContext callContext, List list) {
        // "toString" yields the label; any other name is resolved by ObjectMethods.invokeMethod
        // with the name wrapped as a JsString.
        return "toString".equals(str) ? new JsString(this.label) : ObjectMethods.invokeMethod(this, new JsString(str), callContext, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof JsObjectBase)) {
            return false;
        }
        String str = this.label;
        // A null label makes the object equal only to itself, while objects of different
        // subclasses with the same label count as equal.
        return str != null && str.equals(((JsObjectBase) obj).label);
    }

    @Override
    public final int hashCode() {
        String str = this.label;
        if (str != null) {
            return str.hashCode();
        }
        return 0;
    }
}
