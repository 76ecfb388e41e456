// Stands in for an R8-outlined Kotlin data-class hash step: combineHash(a, m, s) = (a + hash of s, 0 for null) * m.
package hashing;

public final class Strings {
    private Strings() {
    }

    public static int combineHash(int accumulated, int multiplier, String value) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
