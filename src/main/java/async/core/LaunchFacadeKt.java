/*
 * Forwards launch calls on a TaskHandle to LaunchFacadeImpl and returns the CompletableHandle it
 * produces.
 */
package async.core;

public final class LaunchFacadeKt {
   public static final CompletableHandle launch(TaskHandle $this$launch) {
      return LaunchFacadeImpl.launch($this$launch);
   }

   /**
    * mask and marker pass through unchanged.
    */
   public static CompletableHandle launch$default(TaskHandle parent, int mask, Object marker) {
      return LaunchFacadeImpl.launch$default(parent, mask, marker);
   }
}
