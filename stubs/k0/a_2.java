// Stands in for Kotlin helpers outlined by the compiler under the short name the app code uses: i = data-class hash step, o = string concatenation.
package k0;

public final class a_2 {
    private a_2() {
    }

    public static int i(int accumulated, int multiplier, String value) {
        return (accumulated + value.hashCode()) * multiplier;
    }

    public static String o(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
