package unnamed;

/**
 * The app hides some of its strings (the settings URL) behind decode. Nothing is decoded here: the
 * call throws, and the caller keeps its own value.
 */
public final class CryptoHelper {

    public static String decode(String encoded) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
