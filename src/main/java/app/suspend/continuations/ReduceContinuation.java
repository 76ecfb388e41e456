/*
 * Saves a delegating collector and one further object across a suspended emit. On resumption it
 * records the result, ORs the sign bit into label and calls emit on the outer collector with a
 * null value and itself.
 */
package app.suspend.continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReduceContinuation extends ContinuationImpl {
   public DelegatingCollector L$0;
   public Object L$1;
   public int label;
   public Object result;
   public final DelegatingCollector this$0;

   public ReduceContinuation(DelegatingCollector outer, Continuation completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.emit(null, this);
   }
}
