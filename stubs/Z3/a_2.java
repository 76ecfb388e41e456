// Stands in for kotlin.enums.EnumEntries (an enum's entries as a list) under the short name the app code uses.
package Z3;

import java.util.AbstractList;

public abstract class a_2<E> extends AbstractList<E> {
}
