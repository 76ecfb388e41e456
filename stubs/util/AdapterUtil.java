// Stands in for kotlin.collections.EmptySet (the empty annotation set the json.* adapters pass to Moshi).
package util;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class AdapterUtil extends AbstractSet<Annotation> {
    public static final AdapterUtil NO_ANNOTATIONS = new AdapterUtil();

    private AdapterUtil() {
    }

    @Override
    public Iterator<Annotation> iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public int size() {
        return 0;
    }
}
