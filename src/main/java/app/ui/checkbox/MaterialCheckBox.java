/*
 * A check box that can tint its button with a four-color tint list. The list is built lazily from
 * three values obtained for this view and is reapplied on attach when no tint is set.
 */
package app.ui.checkbox;

import H4.MaterialColors;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import l.AppCompatCheckBox;

public final class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Rows are enabled and checked, enabled and unchecked, disabled and checked, and disabled and
     * unchecked. A minus sign marks a state that must be absent, and the color array below must
     * follow the same order.
     */
    public static final int[][] STATE_LIST = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList tintList;
    public boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached, so later calls reuse the same list.
        if (this.tintList == null) {
            int[] iArr = new int[4];
            int controlColor = MaterialColors.j(this, 2130903306);
            int foregroundColor = MaterialColors.j(this, 2130903325);
            int backgroundColor = MaterialColors.j(this, 2130903348);
            // The enabled checked state uses factor 1.0 with the control color, enabled unchecked
            // uses 0.54 with the foreground color, and both disabled states use 0.38.
            iArr[0] = MaterialColors.m(backgroundColor, 1.0f, controlColor);
            iArr[1] = MaterialColors.m(backgroundColor, 0.54f, foregroundColor);
            iArr[2] = MaterialColors.m(backgroundColor, 0.38f, foregroundColor);
            iArr[3] = MaterialColors.m(backgroundColor, 0.38f, foregroundColor);
            this.tintList = new ColorStateList(STATE_LIST, iArr);
        }
        return this.tintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the theme tint only when it was requested and no tint is present, leaving any
        // tint already set alone.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean z) {
        this.useMaterialThemeColors = z;
        if (z) {
            setButtonTintList(getMaterialThemeColorsTintList());
        } else {
            setButtonTintList((ColorStateList) null);
        }
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
