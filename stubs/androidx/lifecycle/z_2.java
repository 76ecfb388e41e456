// Stands in for androidx.lifecycle.MutableLiveData under the name the app code uses (d = getValue, k = postValue).
package androidx.lifecycle;

public class z_2<T> extends MutableLiveData<T> {
    public z_2() {
    }

    public z_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void k(T value) {
        postValue(value);
    }
}
