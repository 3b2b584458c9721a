/*
 * Static entry points that forward launching a task in a TaskScope to CoroutineBuildersCommon and
 * return its TaskHandle unchanged.
 */
package async.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineStart;
import runtime.UnitValue;
import runtime.coroutine.ResumeCallback;
import runtime.jvm.functions.BinaryFunction;

public final class CoroutineBuildersKt {
   /**
    * Takes every argument explicitly and passes scope, context, start mode and block on without
    * any checks of its own.
    */
   public static final TaskHandle launch(TaskScope $this$launch, CoroutineContext context, CoroutineStart start, BinaryFunction<? super TaskScope, ? super ResumeCallback<? super UnitValue>, ? extends Object> block) { return CoroutineBuildersCommon.launch($this$launch, context, start, block); }

   /**
    * mask and marker are handed on unchanged, so how omitted arguments are filled in is decided by
    * CoroutineBuildersCommon.launch$default.
    */
   public static TaskHandle launch$default(TaskScope scope, CoroutineContext context, CoroutineStart start, BinaryFunction block, int mask, Object marker) { return CoroutineBuildersCommon.launch$default(scope, context, start, block, mask, marker); }
}
