// Stands in for com.squareup.moshi.Types under the short name the app code uses: f(X) = newParameterizedType(List.class, X).
package L3;

import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.List;

public final class I_2 {
    private I_2() {
    }

    public static N3.c f(Type elementType) {
        return new N3.c(Types.newParameterizedType(List.class, elementType));
    }
}
