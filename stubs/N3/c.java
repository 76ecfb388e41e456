// Stands in for Moshi's ParameterizedType implementation (what Types.newParameterizedType returns) under the short name the app code uses.
package N3;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class c implements ParameterizedType {
    private final ParameterizedType type;

    public c(ParameterizedType type) {
        this.type = type;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return type.getActualTypeArguments();
    }

    @Override
    public Type getRawType() {
        return type.getRawType();
    }

    @Override
    public Type getOwnerType() {
        return type.getOwnerType();
    }

    @Override
    public boolean equals(Object other) {
        return type.equals(other);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
