/*
 * Resumes FlowFunctions.combine while a suspend block and a value holder are kept across the
 * suspension. On resumption it stores the incoming result, sets the sign bit of label and hands
 * itself back to the static combine function.
 */
package app.suspend.continuations;

import functions.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import state.ValueHolder;

public final class CombineContinuation extends ContinuationImpl {
   public SuspendBlock L$0;
   public ValueHolder L$1;
   public int label;
   public Object result;

   public CombineContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return FlowFunctions.combine(null, this);
   }
}
