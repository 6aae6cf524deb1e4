/*
 * A button subclass that can draw an accent-coloured bar along its bottom edge. showIndicator
 * turns the bar on and invalidates the view, so onDraw paints the bar after the normal button
 * content.
 */
package com.evrizo.chuprin.tageditor.app.main.view.sorting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.o;
import android.util.AttributeSet;

import com.evrizo.chuprin.tageditor.app.common.util.ThemeUtils;

public class SortingButton extends o {

  private boolean indicatorVisible;
  private final Paint paint = new Paint();

  public SortingButton(Context context) {
    super(context);
  }

  public SortingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SortingButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void drawIndicator(Canvas canvas) {

    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(ThemeUtils.getAccentColor(this.getContext()));
    paint.setStrokeWidth(22f);

    // Integer division trims a tenth of the width from each side; for example, a width of 205
    // gives a line from x 20 to x 185. y is the full height, so the 22-pixel stroke is centred on
    // the bottom edge.
    float start_x = getWidth() / 10;
    float start_y = getHeight();

    float stop_x = getWidth() - (getWidth() / 10);
    float stop_y = getHeight();

    canvas.drawLine(start_x, start_y, stop_x, stop_y, paint);
  }

  public void showIndicator() {
    this.indicatorVisible = true;
    this.invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (indicatorVisible) {
      drawIndicator(canvas);
    }
  }
}
