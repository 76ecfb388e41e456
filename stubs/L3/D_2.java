// Stands in for com.squareup.moshi.Moshi under the short name the app code uses: a = adapter(type, annotations, fieldName).
package L3;

import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

public final class D_2 extends json.JsonMapper {
    public D_2(Moshi moshi) {
        super(moshi);
    }

    public <T> l_2<T> a(Type type, Set<? extends Annotation> annotations, String fieldName) {
        return new l_2<>(moshi.<T>adapter(type, annotations, fieldName));
    }
}
