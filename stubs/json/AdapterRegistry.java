// Stands in for com.squareup.moshi.Moshi (adapter lookup) under the name the json.* adapters use.
package json;

import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public class AdapterRegistry {
    public final Moshi moshi;

    public AdapterRegistry(Moshi moshi) {
        this.moshi = moshi;
    }

    public ValueAdapter<Object> adapter(Type type, Set<? extends Annotation> annotations, String fieldName) {
        return new ValueAdapter<>(moshi.adapter(type, annotations, fieldName));
    }
}
