/*
 * Keeps the source flow and the downstream FlowValue during a suspended collect. Resumption stores
 * the result, sets the sign bit of label and re-enters the outer flow's collect with this
 * continuation.
 */
package app.suspend.continuations;

import core.Flow;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapContinuation extends ContinuationImpl {
   public Flow L$0;
   public FlowValue L$1;
   public int label;
   public Object result;
   public final Flow this$0;

   public MapContinuation(Flow outer, ContinuationImpl completion) {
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
