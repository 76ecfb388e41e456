// Stands in for a Kotlin string-concatenation helper (outlined by the compiler) under the short name the app code uses: concat of four values.
package text;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
