// Stands in for okhttp3.internal.Util.checkOffsetAndCount under the name TipDialogClickListener uses.
package httputil;

import okhttp3.internal.Util;

public final class RangeChecks {
    private RangeChecks() {
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long count) {
        Util.checkOffsetAndCount(arrayLength, offset, count);
    }
}
