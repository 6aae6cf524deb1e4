/*
 * Assigns four view fields of a PurchaseActivity (the purchase and restore buttons, the close
 * image and the root group) from a source view in the constructor, then sets them back to null in
 * unbind so the activity keeps no view references afterwards.
 */
package com.evrizo.chuprin.tageditor.app.purchase.view;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrizo.chuprin.tageditor.R;

public final class PurchaseActivity_ViewBinding implements Unbinder {
  private PurchaseActivity target;

  public PurchaseActivity_ViewBinding(PurchaseActivity target, View source) {
    this.target = target;

    target.purchaseBtn = Utils.b(source, R.id.purchaseBtn, "field 'purchaseBtn'", AppCompatTextView.class);
    target.restoreBtn = Utils.b(source, R.id.restoreBtn, "field 'restoreBtn'", AppCompatTextView.class);
    target.closeBtn = Utils.b(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    target.root = Utils.b(source, R.id.root, "field 'root'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    // Because the first unbind sets target to null, a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.purchaseBtn = null;
    target.restoreBtn = null;
    target.closeBtn = null;
    target.root = null;
  }

}
