/*
 * Keeps the delegating collector and the last result for a suspended collect on a Flow. On
 * resumption it records the result, sets the sign bit of label and calls the outer flow's collect
 * again with itself.
 */
package app.suspend.continuations;

import core.Flow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
   public DelegatingCollector L$0;
   public int label;
   public Object result;
   public final Flow this$0;

   public CollectContinuation(Flow outer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collect(null, this);
   }
}
