/*
 * Static guards that throw when a reference is null or a condition is false. The message object is
 * turned into text with String.valueOf, so a null message reads "null".
 */
package app.autosize;

public final class Preconditions {

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

}
