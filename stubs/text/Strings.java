// Stands in for an R8-outlined Kotlin string-concatenation helper under an obfuscated name: concat of four values.
package text;

public final class Strings {
    private Strings() {
    }

    public static String concat(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
