/*
 * Static text helpers, each forwarding to TextParsing or TextCommon: parsing a string to int, long
 * or boolean with a fallback value, and for numbers a lower and upper bound, plus normalizing text
 * and supplying a default int. Nothing is computed here, so results and the handling of bad input
 * come entirely from the callees.
 */
package async.core.util;

public final class TextUtilsKt {
   /**
    * range and marker are handed to TextParsing unchanged, next to the fallback and bounds.
    */
   public static int parseIntOr$default(String $this$parseIntOr, int otherValue, int minValue, int maxValue, int range, Object marker) {
      return TextParsing.parseIntOr$default($this$parseIntOr, otherValue, minValue, maxValue, range, marker);
   }

   public static long parseLongOr$default(String $this$parseLongOr, long otherValue, long minValue, long maxValue, int range, Object marker) {
      return TextParsing.parseLongOr$default($this$parseLongOr, otherValue, minValue, maxValue, range, marker);
   }

   /**
    * Returns TextParsing.parseIntOr's answer for the same string, fallback, minimum and maximum.
    */
   public static final int parseIntOr(String $this$parseIntOr, int otherValue, int minValue, int maxValue) {
      return TextParsing.parseIntOr($this$parseIntOr, otherValue, minValue, maxValue);
   }

   public static final long parseLongOr(String $this$parseLongOr, long otherValue, long minValue, long maxValue) {
      return TextParsing.parseLongOr($this$parseLongOr, otherValue, minValue, maxValue);
   }

   /**
    * Only a string and a fallback are passed, so no bounds apply to booleans.
    */
   public static final boolean parseBooleanOr(String $this$parseBooleanOr, boolean otherValue) {
      return TextParsing.parseBooleanOr($this$parseBooleanOr, otherValue);
   }

   /**
    * Delegates to TextCommon rather than TextParsing, as defaultInt does.
    */
   public static final String normalizeText(String $this$normalizeText) {
      return TextCommon.normalizeText($this$normalizeText);
   }

   public static final int defaultInt() {
      return TextCommon.defaultInt();
   }
}
