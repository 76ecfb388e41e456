// Stands in for androidx.recyclerview.widget.RecyclerView.Adapter under the name the app code uses.
package p0;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class z_2 extends RecyclerView.Adapter<X_2> {
    /** getItemCount */
    public abstract int a();

    /** onBindViewHolder */
    public abstract void f(X_2 holder, int position);

    /** onCreateViewHolder */
    public abstract X_2 g(ViewGroup parent, int viewType);

    @Override
    public final int getItemCount() {
        return a();
    }

    @Override
    public final void onBindViewHolder(X_2 holder, int position) {
        f(holder, position);
    }

    @Override
    public final X_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return g(parent, viewType);
    }
}
