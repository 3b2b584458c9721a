/*
 * Two identical tables map CoroutineStart ordinals to case numbers: DEFAULT to 1, ATOMIC to 2,
 * UNDISPATCHED to 3 and LAZY to 4. Both are filled once, when the class initializes.
 */
package async.core;

import kotlinx.coroutines.CoroutineStart;

/**
 * Ordinal lookup tables used by switches over {@link CoroutineStart}.
 */
public final class CoroutineStartSwitchMap {
   /**
    * Sized by the enum's constant count so that every ordinal is a valid index; a constant given
    * no entry reads 0.
    */
   public static final int[] $SwitchMap$kotlinx$coroutines$CoroutineStart = new int[CoroutineStart.values().length];
   public static final int[] $SwitchMap$kotlinx$coroutines$CoroutineStart$;

   static {
      CoroutineStart start = CoroutineStart.DEFAULT;
      $SwitchMap$kotlinx$coroutines$CoroutineStart[start.ordinal()] = 1;
      CoroutineStart start1 = CoroutineStart.ATOMIC;
      $SwitchMap$kotlinx$coroutines$CoroutineStart[start1.ordinal()] = 2;
      CoroutineStart start2 = CoroutineStart.UNDISPATCHED;
      $SwitchMap$kotlinx$coroutines$CoroutineStart[start2.ordinal()] = 3;
      CoroutineStart start3 = CoroutineStart.LAZY;
      $SwitchMap$kotlinx$coroutines$CoroutineStart[start3.ordinal()] = 4;
      // The second table is allocated only here, after the first is filled, and receives the same
      // four values from the same constants.
      $SwitchMap$kotlinx$coroutines$CoroutineStart$ = new int[CoroutineStart.values().length];
      $SwitchMap$kotlinx$coroutines$CoroutineStart$[start.ordinal()] = 1;
      $SwitchMap$kotlinx$coroutines$CoroutineStart$[start1.ordinal()] = 2;
      $SwitchMap$kotlinx$coroutines$CoroutineStart$[start2.ordinal()] = 3;
      $SwitchMap$kotlinx$coroutines$CoroutineStart$[start3.ordinal()] = 4;
   }
}
