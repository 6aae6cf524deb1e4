/*
 * Sets the adapter's cardLightColor from the context's color resource. The View constructor only
 * passes on the view's context, and unbind has nothing to clear.
 */
package com.evrizo.chuprin.tageditor.app.main.lists.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;

import com.evrizo.chuprin.tageditor.R;

public class BaseSelectableAdapter_ViewBinding implements Unbinder {
  public BaseSelectableAdapter_ViewBinding(BaseSelectableAdapter target, Context context) {
    target.cardLightColor = ContextCompat.getColor(context, R.color.cardview_light_background);
  }

  @Deprecated
  public BaseSelectableAdapter_ViewBinding(BaseSelectableAdapter target, View source) {
    this(target, source.getContext());
  }

  @Override
  public void unbind() {
  }
}
