/*
 * The field mode is final, and the single constructor sets it to 3, so b always takes the mode-3
 * branch. That branch acts only when the recycler view's adapter and layout manager are both of
 * the checked types; otherwise it returns without effect.
 */
package app.alarm.ui;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Library role of ItemSpacingDecoration (mode 3, Material date picker); kept out of the build. */
final class ItemSpacingDecorationLibraryRoles {
    final int mode;

    ItemSpacingDecorationLibraryRoles(com.google.android.material.datepicker.j_2 picker) {
        this.mode = 3;
        com.google.android.material.datepicker.u_2.c(null);
        com.google.android.material.datepicker.u_2.c(null);
    }


    @Override // p0.F_2
    public void b(RecyclerView recyclerView) {
        switch (this.mode) {
            case 3:
                // Both checks must pass, and a null adapter or layout manager fails its instanceof
                // test, so the method returns.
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
