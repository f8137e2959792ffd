// Stand-in for the tc4revival content: its status effects (plain effects without behaviour).
package tc4revival.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class TCEffects {
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "thaumcraft");

    public static final RegistryObject<MobEffect> BLURRED_VISION = harmful("blurred_vision", 0x808080);
    public static final RegistryObject<MobEffect> INFECTIOUS_VIS_EXHAUST = harmful("infectious_vis_exhaust", 0x6C3B8A);
    public static final RegistryObject<MobEffect> THAUMARHIA = harmful("thaumarhia", 0x5A2D6E);
    public static final RegistryObject<MobEffect> UNNATURAL_HUNGER = harmful("unnatural_hunger", 0x4E7A27);
    public static final RegistryObject<MobEffect> VIS_EXHAUST = harmful("vis_exhaust", 0x9370DB);
    public static final RegistryObject<MobEffect> FLUX_TAINT = harmful("flux_taint", 0x800080);
    public static final RegistryObject<MobEffect> DEATH_GAZE = harmful("death_gaze", 0x202020);

    private static RegistryObject<MobEffect> harmful(String id, int color) {
        return EFFECTS.register(id, () -> new MobEffect(MobEffectCategory.HARMFUL, color));
    }

    private TCEffects() {}
}
