/*
 * A FlowValue whose emit always rethrows the throwable given at construction and ignores the value
 * and continuation. Checked throwables pass through unwrapped.
 */
package app.suspend.continuations;

import kotlin.coroutines.Continuation;

public final class ThrowingContinuation implements FlowValue {
   public final Throwable throwable;

   public ThrowingContinuation(Throwable throwable) {
      this.throwable = throwable;
   }

   @Override
   public final Object emit(Object value, Continuation continuation) {
      try {
         // If the stored throwable is null, this throw raises NullPointerException, which is then
         // rethrown the same way.
         throw this.throwable;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // rethrows any throwable, checked or not, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
