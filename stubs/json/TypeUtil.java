// Stands in for com.squareup.moshi.Types under the name the json.* adapters use: listOf(X) = newParameterizedType(List.class, X).
package json;

import com.squareup.moshi.Types;

import java.lang.reflect.Type;
import java.util.List;

public final class TypeUtil {
    private TypeUtil() {
    }

    public static Type listOf(Type elementType) {
        return Types.newParameterizedType(List.class, elementType);
    }
}
