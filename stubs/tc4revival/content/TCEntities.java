// Stand-in for the tc4revival content: its entity types.
package tc4revival.content;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCEntities {
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "thaumcraft");

    public static final RegistryObject<EntityType<WispEntity>> WISP = type("wisp", WispEntity::new, MobCategory.MONSTER);
    public static final RegistryObject<EntityType<AspectOrbEntity>> ASPECT_ORB = type("aspect_orb", AspectOrbEntity::new, MobCategory.MISC);
    public static final RegistryObject<EntityType<EldritchMob>> ELDRITCH_GUARDIAN = type("eldritch_guardian", EldritchMob::new, MobCategory.MONSTER);
    public static final RegistryObject<EntityType<TaintedMob>> TAINT_CRAWLER = type("taint_crawler", TaintedMob::new, MobCategory.MONSTER);

    private static <T extends Entity> RegistryObject<EntityType<T>> type(String id, EntityType.EntityFactory<T> factory, MobCategory category) {
        return ENTITIES.register(id, () -> EntityType.Builder.m_20704_(factory, category).m_20712_(id));
    }

    private TCEntities() {}
}
