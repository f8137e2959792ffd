// Stand-in for the thaumcraft.api aspect type: a wrapper around a tc4revival aspect. There is one
// wrapper per aspect, so == compares aspects.
package thaumcraft.api.aspects;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import tc4revival.aspect.TCAspects;

public final class Aspect {
    private static final Map<tc4revival.aspect.Aspect, Aspect> WRAPPERS = new ConcurrentHashMap<>();

    public static final Aspect AIR = of("aer");
    public static final Aspect EARTH = of("terra");
    public static final Aspect FIRE = of("ignis");
    public static final Aspect WATER = of("aqua");
    public static final Aspect ORDER = of("ordo");
    public static final Aspect ENTROPY = of("perditio");
    public static final Aspect TAINT = of("vitium");
    public static final Aspect MAGIC = of("praecantatio");

    private final tc4revival.aspect.Aspect aspect;

    private Aspect(tc4revival.aspect.Aspect aspect) {
        this.aspect = aspect;
    }

    public static Aspect wrap(tc4revival.aspect.Aspect aspect) {
        return WRAPPERS.computeIfAbsent(aspect, Aspect::new);
    }

    public tc4revival.aspect.Aspect unwrap() {
        return aspect;
    }

    public String getTag() {
        return aspect.tag();
    }

    /** The six primals of the shared catalog, in catalog order. */
    public static List<Aspect> getPrimalAspects() {
        return TCAspects.catalog().all().stream().filter(tc4revival.aspect.Aspect::isPrimal).map(Aspect::wrap).toList();
    }

    /** Every compound of the shared catalog, in catalog order. */
    public static List<Aspect> getCompoundAspects() {
        return TCAspects.catalog().all().stream().filter(a -> !a.isPrimal()).map(Aspect::wrap).toList();
    }

    private static Aspect of(String tag) {
        return wrap(TCAspects.catalog().require(tag));
    }

    @Override
    public String toString() {
        return aspect.tag();
    }
}
