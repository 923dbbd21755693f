/*
 * Holds a named option with a default value and an Updater that takes key bytes, a value and a
 * MessageDigest; of builds one whose updater does nothing.
 */
package unnamed;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {

    public final T value;
    public final String key;
    public final Updater<T> updater;
    public volatile byte[] keyBytes;

    public Option(String str, T obj, Updater<T> updater) {
        // A null or empty key throws IllegalArgumentException, and a null updater throws
        // NullPointerException.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        key = str;
        value = obj;
        if (updater == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.updater = updater;
    }

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String str, T obj) {
        return new Option<>(str, obj, (Updater<T>) EMPTY_UPDATER);
    }

    public static final Updater<Object> EMPTY_UPDATER =
            new Updater<Object>() {
                @Override
                public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
                }
            };

    @Override
    public boolean equals(Object o) {
        // Equality and hash use only the key, so two options with the same key but different
        // defaults or updaters are equal, for example as map keys.
        if (o instanceof Option) {
            Option<?> that = (Option<?>) o;
            return key.equals(that.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }

    public interface Updater<T> {
        void update(byte[] keyBytes, T value, MessageDigest messageDigest);
    }
}
