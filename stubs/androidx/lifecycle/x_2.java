// Stands in for androidx.lifecycle.LiveData under the name the app code uses (d = getValue, g = onActive, h = onInactive, j = setValue).
package androidx.lifecycle;

public class x_2<T> extends LiveData<T> {
    public T d() {
        return super.getValue();
    }

    @Override
    public T getValue() {
        return d();
    }

    public void g() {
    }

    @Override
    protected void onActive() {
        g();
    }

    public void h() {
    }

    @Override
    protected void onInactive() {
        h();
    }

    public final void j(T value) {
        setValue(value);
    }
}
