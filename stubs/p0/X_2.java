// Stands in for androidx.recyclerview.widget.RecyclerView.ViewHolder under the name the app code uses.
package p0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class X_2 extends RecyclerView.ViewHolder {
    public X_2(View itemView) {
        super(itemView);
    }

    /** The holder's position in its adapter, -1 when it has none. */
    public final int b() {
        return getBindingAdapterPosition();
    }
}
