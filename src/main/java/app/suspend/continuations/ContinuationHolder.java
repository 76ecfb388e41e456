/*
 * Wraps one AtomicReference, initially null, for atomic reads and updates of a single value.
 */
package app.suspend.continuations;

import java.util.concurrent.atomic.AtomicReference;

public final class ContinuationHolder {
   public final AtomicReference reference = new AtomicReference((Object)null);
}
