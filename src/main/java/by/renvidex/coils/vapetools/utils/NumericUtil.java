package by.renvidex.coils.vapetools.utils;

/**
 * Reads numbers from the texts of input fields.
 */
public class NumericUtil {

    /**
     * The number in the text, or 0 when the text is no number.
     */
    public static double getDoubleFromStringOrZero(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True for a number greater than zero.
     */
    public static boolean isValidNumber(String text) {
        return getDoubleFromStringOrZero(text) > 0;
    }
}
