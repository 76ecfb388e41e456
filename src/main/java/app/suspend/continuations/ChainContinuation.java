/*
 * Holds a suspended collect call on a Flow. Its fields keep the flow, the downstream value, the
 * collector state and the resumption result, and resuming re-enters the outer flow's collect with
 * this object.
 */
package app.suspend.continuations;

import core.Flow;
import flowstate.CollectorState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ChainContinuation extends ContinuationImpl {
   public Flow L$0;
   public FlowValue L$1;
   public CollectorState L$2;
   public int label;
   public Object result;
   public final Flow this$0;

   public ChainContinuation(Flow outer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORs the sign bit into label, keeping the lower bits, and then re-enters collect with a
      // null collector and this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.this$0.collect(null, this);
   }
}
