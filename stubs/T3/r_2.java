// Stands in for kotlin.collections.EmptySet under the short name the app code uses: p = the empty annotation set the adapters pass to Moshi.
package T3;

import java.lang.annotation.Annotation;
import java.util.AbstractSet;
import java.util.Collections;
import java.util.Iterator;

public final class r_2 extends AbstractSet<Annotation> {
    public static final r_2 p = new r_2();

    private r_2() {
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
