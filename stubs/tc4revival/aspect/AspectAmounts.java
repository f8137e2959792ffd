// Stand-in for the tc4revival aspect API: mutable amounts per aspect, kept in insertion order.
package tc4revival.aspect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    /** Adds amount to what aspect already has; a new aspect goes last, one that falls to 0 or below is dropped. */
    public void add(Aspect aspect, int amount) {
        int result = amounts.getOrDefault(aspect, 0) + amount;
        if (result > 0) amounts.put(aspect, result); else amounts.remove(aspect);
    }

    /** 0 for an aspect not present. */
    public int amount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public int total() {
        return amounts.values().stream().mapToInt(Integer::intValue).sum();
    }

    public int size() {
        return amounts.size();
    }

    public List<Aspect> aspects() {
        return List.copyOf(amounts.keySet());
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    /** A read-only live view, in insertion order. */
    public Map<Aspect, Integer> view() {
        return Collections.unmodifiableMap(amounts);
    }
}
