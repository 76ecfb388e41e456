// Stands in for kotlin.Pair under the name TipDialogClickListener uses (a key and its value).
package lang;

import kotlin.Pair;

public final class KeyValue {
    public final Pair<Object, Object> pair;

    public KeyValue(Object first, Object second) {
        this.pair = new Pair<>(first, second);
    }

    public Object getFirst() {
        return pair.getFirst();
    }

    public Object getSecond() {
        return pair.getSecond();
    }
}
