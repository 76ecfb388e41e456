/*
 * Keeps the state of a suspended SuspendStepFlow collection: the flow, the downstream FlowValue, a
 * ContinuationHolder, a job handle and one further object, plus the last result.
 */
package app.suspend.continuations;

import jobs.JobHandle;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStepContinuation extends ContinuationImpl {
   public SuspendStepFlow L$0;
   public FlowValue L$1;
   public ContinuationHolder L$2;
   public JobHandle L$3;
   public Object L$4;
   public int label;
   public Object result;
   public final SuspendStepFlow this$0;

   public SuspendStepContinuation(SuspendStepFlow outer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = outer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Whatever collect returns is discarded, and COROUTINE_SUSPENDED is returned on every
      // resumption.
      this.this$0.collect(null, this);
      return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
