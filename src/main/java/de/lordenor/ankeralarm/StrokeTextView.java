package de.lordenor.ankeralarm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Simple StrokeTextView
 */
public final class StrokeTextView extends AppCompatTextView {
    public boolean drawingStroke;
    public int    strokeColor   = Color.DKGRAY;
    public float  strokeWidth   = 8.0F;

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setTextColor inside onDraw triggers invalidate. Ignoring those calls while drawingStroke is
     * set keeps a redraw from rescheduling itself endlessly.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public final void invalidate() {
        if (drawingStroke) return;
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The text is drawn twice: first as an outline in strokeColor, then filled in the normal
        // color on top of it.
        drawingStroke = true;
        // Only the default color is saved. After the first draw, any state-dependent colors of the
        // list are replaced by this single color.
        int restoreColor = getTextColors().getDefaultColor();

        // setting strokes
        setTextColor(strokeColor);
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        super.onDraw(canvas);

        // restore
        setTextColor(restoreColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0F);

        // This is cleared before the second pass so that later setters can invalidate again.
        drawingStroke = false;
        super.onDraw(canvas);
    }

    public final void setStrokeColor(int color) {
        strokeColor = color;
        invalidate();
    }

    public final void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }
}
