/*
 * Maps CoroutineScheduler.WorkerState ordinals to case numbers: PARKING to 1, BLOCKING to 2,
 * CPU_ACQUIRED to 3, DORMANT to 4 and TERMINATED to 5. The table is filled once, when the class
 * initializes.
 */
package async.core.scheduling;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Ordinal lookup table used by switches over {@link CoroutineScheduler.WorkerState}.
 */
public final class WorkerStateSwitchMap {
   /**
    * Sized by the enum's constant count so that every ordinal is a valid index; a state given no
    * entry reads 0, so a switch over it matches no numbered case.
    */
   public static final int[] $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState = new int[CoroutineScheduler.WorkerState.values().length];

   static {
      $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.PARKING.ordinal()] = 1;
      $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.BLOCKING.ordinal()] = 2;
      $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.CPU_ACQUIRED.ordinal()] = 3;
      $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.DORMANT.ordinal()] = 4;
      $SwitchMap$kotlinx$coroutines$scheduling$CoroutineScheduler$WorkerState[CoroutineScheduler.WorkerState.TERMINATED.ordinal()] = 5;
   }
}
