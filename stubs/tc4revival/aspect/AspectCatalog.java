// Stand-in for the tc4revival aspect API: the set of known aspects by tag, and the reduction of
// compound aspects to primals.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class AspectCatalog {
    /** How toPrimals combines the shares a primal gets; SUM adds them up. */
    public enum Reduction {
        SUM
    }

    private final Map<String, Aspect> byTag = new LinkedHashMap<>();
    private final List<Aspect> all;

    /** Takes aspects whose tags are distinct and whose components are among them. */
    AspectCatalog(List<Aspect> aspects) {
        List<Aspect> ordered = new ArrayList<>();
        for (Aspect aspect : aspects) {
            byTag.put(aspect.tag(), aspect);
            if (aspect.isPrimal()) ordered.add(aspect);
        }
        for (Aspect aspect : aspects) if (!aspect.isPrimal()) ordered.add(aspect);
        all = List.copyOf(ordered);
    }

    public Optional<Aspect> find(String tag) {
        return Optional.ofNullable(byTag.get(tag));
    }

    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect: " + tag));
    }

    /** Primals first, then compounds, each in definition order. */
    public List<Aspect> all() {
        return all;
    }

    /**
     * Each compound passes its whole amount to both components, down to the primals; with SUM
     * the shares of one primal are added up, e.g. lux 3 gives aer 3 and ignis 3.
     */
    public AspectAmounts toPrimals(AspectAmounts amounts, Reduction reduction) {
        AspectAmounts primals = new AspectAmounts();
        amounts.view().forEach((aspect, amount) -> reduce(aspect, amount, primals));
        return primals;
    }

    private static void reduce(Aspect aspect, int amount, AspectAmounts primals) {
        if (aspect.isPrimal()) primals.add(aspect, amount);
        else for (Aspect component : aspect.components()) reduce(component, amount, primals);
    }
}
