/*
 * Holds a forwarding collector and one pending object while an emit is suspended. Resuming saves
 * the result, sets the high bit of label and calls the outer ForwardingCollector's emit with a
 * null value and itself.
 */
package app.suspend.continuations;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ForwardingContinuation extends ContinuationImpl {
   public ForwardingCollector L$0;
   public Object L$1;
   public int label;
   public Object result;
   public final ForwardingCollector this$0;

   public ForwardingContinuation(ForwardingCollector outer, Continuation completion) {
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
