package app.alarm.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Modes 0 to 2 add right spacing between items; mode 3 is set only by the date picker constructor.
 */
public final class ItemSpacingDecoration extends p0.F_2 {
    public final int mode;

    public ItemSpacingDecoration(int i) {
        this.mode = i;
    }

    public ItemSpacingDecoration(com.google.android.material.datepicker.j_2 picker) {
        this.mode = 3;
        com.google.android.material.datepicker.u_2.c(null);
        com.google.android.material.datepicker.u_2.c(null);
    }

    @Override // p0.F_2
    public void a(Rect rect, View view, RecyclerView recyclerView, p0.T_2 state) {
        switch (this.mode) {
            case 0:
                g4.i_2.e(rect, "outRect");
                g4.i_2.e(view, "view");
                g4.i_2.e(state, "state");
                // Position stays -1 when the view has no holder or the holder is no longer owned
                // by a RecyclerView.
                p0.X_2 state2 = RecyclerView.M(view);
                int position = -1;
                if (state2 != null) {
                    RecyclerView owner = state2.G;
                    if (owner != null) {
                        position = owner.J(state2);
                    }
                }
                p0.z_2 dialog = recyclerView.getAdapter();
                g4.i_2.b(dialog);
                // Every item except the last gets 8 px on its right, so the gap appears only
                // between items; a -1 position also gets the gap.
                if (position != dialog.a() - 1) {
                    rect.right = 8;
                    return;
                }
                return;
            case 1:
                g4.i_2.e(rect, "outRect");
                g4.i_2.e(view, "view");
                g4.i_2.e(state, "state");
                p0.X_2 state3 = RecyclerView.M(view);
                int position2 = -1;
                if (state3 != null) {
                    RecyclerView owner2 = state3.G;
                    if (owner2 != null) {
                        position2 = owner2.J(state3);
                    }
                }
                p0.z_2 dialog2 = recyclerView.getAdapter();
                g4.i_2.b(dialog2);
                if (position2 != dialog2.a() - 1) {
                    rect.right = 8;
                    return;
                }
                return;
            case 2:
                g4.i_2.e(rect, "outRect");
                g4.i_2.e(view, "view");
                g4.i_2.e(state, "state");
                p0.X_2 state4 = RecyclerView.M(view);
                int position3 = -1;
                if (state4 != null) {
                    RecyclerView owner3 = state4.G;
                    if (owner3 != null) {
                        position3 = owner3.J(state4);
                    }
                }
                p0.z_2 dialog3 = recyclerView.getAdapter();
                g4.i_2.b(dialog3);
                if (position3 != dialog3.a() - 1) {
                    rect.right = 8;
                    return;
                }
                return;
            default:
                // Mode 3 and any unknown mode fall back to the default offsets.
                super.a(rect, view, recyclerView, state);
                return;
        }
    }

    @Override // p0.F_2
    public void b(RecyclerView recyclerView) {
        switch (this.mode) {
            case 3:
                // Only a matching adapter and grid layout reach the throw; any other combination
                // returns without drawing.
                if ((recyclerView.getAdapter() instanceof com.google.android.material.datepicker.w_2) && (recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
                    com.google.android.material.datepicker.w_2 adapter = (com.google.android.material.datepicker.w_2) recyclerView.getAdapter();
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                    throw null;
                }
                return;
            default:
                return;
        }
    }
}
