// Stands in for com.squareup.moshi.internal.Util under the short name the app code uses: j unexpectedNull, e missingProperty, c DEFAULT_CONSTRUCTOR_MARKER, a NO_ANNOTATIONS.
package N3;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.util.Set;

public final class e_2 {
    public static final Set<Annotation> a = Util.NO_ANNOTATIONS;
    public static final Class<?> c = Util.DEFAULT_CONSTRUCTOR_MARKER;

    private e_2() {
    }

    public static JsonDataException j(String propertyName, String jsonName, L3.q_2 reader) {
        return Util.unexpectedNull(propertyName, jsonName, reader.reader);
    }

    public static JsonDataException e(String propertyName, String jsonName, L3.q_2 reader) {
        return Util.missingProperty(propertyName, jsonName, reader.reader);
    }
}
