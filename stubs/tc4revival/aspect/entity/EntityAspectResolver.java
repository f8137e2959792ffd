// Stand-in for the tc4revival aspect API: what resolving an entity's aspects gives.
package tc4revival.aspect.entity;

import tc4revival.aspect.AspectAmounts;

public final class EntityAspectResolver {
    public record Result(AspectAmounts aspects) {}

    private EntityAspectResolver() {}
}
