// Stand-in for the tc4revival aspect API: one aspect, either primal or made of two components.
// The catalog holds one instance per tag, so identity is equality.
package tc4revival.aspect;

import java.util.List;

public final class Aspect {
    private final String tag;
    private final List<Aspect> components;

    Aspect(String tag, List<Aspect> components) {
        this.tag = tag;
        this.components = List.copyOf(components);
    }

    public String tag() {
        return tag;
    }

    /** The two components of a compound; empty for a primal. */
    public List<Aspect> components() {
        return components;
    }

    public boolean isPrimal() {
        return components.isEmpty();
    }

    @Override
    public String toString() {
        return tag;
    }
}
