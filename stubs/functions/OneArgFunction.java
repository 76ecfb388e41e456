// Stands in for kotlin.jvm.functions.Function1 under the name these callers implement.
package functions;

import kotlin.jvm.functions.Function1;

public interface OneArgFunction extends Function1<Object, Object> {
}
