/*
 * A button that can draw an accent-colored bar under its normal content. showSortLine sets a flag
 * and invalidates, and onDraw paints the bar after the superclass has drawn, so the bar sits on
 * top. Nothing shown here clears the flag, so once shown the bar stays.
 */
package com.evrizo.chuprin.tageditor.main.view.sorting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.m;
import android.util.AttributeSet;

import com.evrizo.chuprin.tageditor.common.utils.ThemeUtils;

public class SortingButton extends m {

    private final Paint paint = new Paint();

    private boolean lineVisible;

    public SortingButton(Context context) {
        super(context);
    }

    public SortingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Thick line along the bottom edge, inset by a tenth of the width on each side.
    private void drawSortLine(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeUtils.getAccentColor(getContext()));
        paint.setStrokeWidth(22);
        // The line is drawn at y = getHeight(), so half of the 22-pixel stroke falls outside the
        // view; for a width of 200 it runs from x=20 to x=180.
        canvas.drawLine(getWidth() / 10, getHeight(), getWidth() - getWidth() / 10, getHeight(), paint);
    }

    public void showSortLine() {
        this.lineVisible = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            drawSortLine(canvas);
        }
    }
}
