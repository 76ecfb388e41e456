// Stands in for com.squareup.moshi.internal.Util.NO_ANNOTATIONS under the name RatingActionListener uses.
package serialization;

import com.squareup.moshi.internal.Util;

import java.lang.annotation.Annotation;
import java.util.Set;

public final class JsonTypes {
    public static final Set<Annotation> NO_ANNOTATIONS = Util.NO_ANNOTATIONS;

    private JsonTypes() {
    }
}
