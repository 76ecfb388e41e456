/*
 * Preserves a FlowValue, a channel source, a channel cursor and a boolean while
 * FlowFunctions.emitFromChannel is suspended. On resumption it records the result, sets the sign
 * bit of label and calls emitFromChannel with null and false arguments and itself.
 */
package app.suspend.continuations;

import channels.ChannelCursor;
import channels.ChannelSource;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolveContinuation extends ContinuationImpl {
   public FlowValue L$0;
   public ChannelSource L$1;
   public ChannelCursor L$2;
   public boolean Z$0;
   public int label;
   public Object result;

   public ResolveContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return FlowFunctions.emitFromChannel(null, null, false, this);
   }
}
