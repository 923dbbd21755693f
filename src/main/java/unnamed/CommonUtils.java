package unnamed;

/**
 * Small string and number helpers shared by the splash, the tracker and the colour evaluator.
 */
public final class CommonUtils {

    /** Appends each part to the builder in order and returns the whole text. */
    public static String appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /** Starts a message with the given text. */
    public static StringBuilder buildMessage(String start) {
        return new StringBuilder(start);
    }

    /** (a - b) * t + c: with a the end, b and c the start, this is the linear blend at t. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
