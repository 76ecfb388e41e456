// Stands in for kotlin.jvm.internal.Ref.FloatRef (p = element).
package g4;

public final class m_2 {
    public float p;
}
