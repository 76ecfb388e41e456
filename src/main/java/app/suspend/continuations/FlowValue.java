/*
 * Contract for receiving one emitted value together with the caller's continuation.
 */
package app.suspend.continuations;

import kotlin.coroutines.Continuation;

public interface FlowValue {
   Object emit(Object value, Continuation continuation);
}
