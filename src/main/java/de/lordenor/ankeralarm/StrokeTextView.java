/*
 * Draws text with an outline by rendering it twice per frame: first with a stroking paint in
 * strokeColor and strokeWidth, then with a filling paint and the saved text colours on top. While
 * drawingStroke is set, invalidate does nothing, so the colour swaps inside onDraw do not schedule
 * another redraw.
 */
package de.lordenor.ankeralarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Simple StrokeTextView
 */
public final class StrokeTextView extends AppCompatTextView {
    /**
     * True from the start of onDraw until the original colours and fill style are restored.
     */
    public boolean drawingStroke;
    public int    strokeColor   = Color.DKGRAY;
    public float  strokeWidth   = 8.0F;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void invalidate() {
        if (drawingStroke) return;
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        drawingStroke = true;
        // The whole color list is saved, so state-dependent colors survive the stroke pass.
        ColorStateList restoreColors = getTextColors();

        // setting strokes
        setTextColor(strokeColor);
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        super.onDraw(canvas);

        // restore
        setTextColor(restoreColors);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);

        drawingStroke = false;
        super.onDraw(canvas);
    }

    public final void setStrokeColor(int color) {
        strokeColor = color;
        // Called outside onDraw, where drawingStroke is false, so the change is redrawn.
        invalidate();
    }

    public final void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }
}
