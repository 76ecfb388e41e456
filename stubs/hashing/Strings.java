// Stands in for a Kotlin data-class hash step (outlined by the compiler): combineHash(a, m, s) = (a + hash of s, 0 for null) * m.
package hashing;

public final class Strings {
    private Strings() {
    }

    public static int combineHash(int accumulated, int multiplier, String value) {
        return (accumulated + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
