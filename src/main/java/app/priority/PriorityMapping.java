/*
 * Converts Priority values to fixed integers and back through two static tables built once, when
 * the class loads.
 */
package app.priority;

import B0.Priority;

import android.util.SparseArray;

import g4.h_2;

import java.util.HashMap;

public abstract class PriorityMapping {
    public static final SparseArray<Priority> valueToPriority = new SparseArray<>();
    public static final HashMap<Priority, Integer> priorityToValue;

    static {
        HashMap<Priority, Integer> hashMap = new HashMap<>();
        priorityToValue = hashMap;
        hashMap.put(Priority.DEFAULT, 0);
        hashMap.put(Priority.VERY_LOW, 1);
        hashMap.put(Priority.HIGHEST, 2);
        // HashMap order is unspecified, but SparseArray.append still places out-of-order keys
        // correctly, so the reverse table ends up holding keys 0, 1 and 2.
        for (Priority priority : priorityToValue.keySet()) {
            valueToPriority.append(priorityToValue.get(priority).intValue(), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer num = priorityToValue.get(priority);
        if (num != null) {
            return num.intValue();
        }
        // Only the three mapped priorities succeed; any other value throws.
        throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
    }

    public static Priority fromValue(int i) {
        Priority priority = valueToPriority.get(i);
        if (priority != null) {
            return priority;
        }
        // An integer outside 0 to 2, such as 3, throws.
        throw new IllegalArgumentException(h_2.c("Unknown Priority for value ", i));
    }
}
