// Stand-in for the tc4revival aspect API: entity aspects by entity type id (vanilla defaults plus registered ones).
package tc4revival.aspect.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class EntityAspects {
    private static final Map<ResourceLocation, AspectAmounts> BY_TYPE = new HashMap<>();

    static {
        // "id tag amount tag amount ..."
        for (String row : new String[] {"pig bestia 2 victus 2", "cow bestia 3 victus 3", "zombie mortuus 2 exanimis 2 humanus 1",
                "skeleton mortuus 3 exanimis 1", "enderman alienis 4 iter 2", "player humanus 4 cognitio 2"}) {
            String[] parts = row.split(" ");
            AspectAmounts amounts = new AspectAmounts();
            for (int i = 1; i < parts.length; i += 2) amounts.add(TCAspects.catalog().require(parts[i]), Integer.parseInt(parts[i + 1]));
            BY_TYPE.put(new ResourceLocation(parts[0]), amounts);
        }
    }

    /** Sets (a copy of) the aspects of an entity type. */
    public static void register(ResourceLocation entityTypeId, AspectAmounts aspects) { BY_TYPE.put(entityTypeId, copy(aspects)); }

    /** A copy of the aspects of the entity's type; empty for a type without any. */
    public static Optional<EntityAspectResolver.Result> resolve(Entity entity) {
        AspectAmounts aspects = BY_TYPE.get(ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_()));
        return aspects == null || aspects.isEmpty() ? Optional.empty() : Optional.of(new EntityAspectResolver.Result(copy(aspects)));
    }

    private static AspectAmounts copy(AspectAmounts aspects) {
        AspectAmounts copy = new AspectAmounts();
        aspects.view().forEach(copy::add);
        return copy;
    }

    private EntityAspects() {}
}
