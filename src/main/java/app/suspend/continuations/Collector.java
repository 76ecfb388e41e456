/*
 * Single-method contract for collecting into a FlowValue under a given continuation.
 */
package app.suspend.continuations;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface Collector {
   Object collect(FlowValue collector, ContinuationImpl continuation);
}
