// Stand-in for Minecraft 1.20.1: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11784_ = sound("block.fire.ambient");
    public static final SoundEvent f_11887_ = sound("block.enchantment_table.use");
    public static final SoundEvent f_12088_ = sound("block.piston.contract");
    public static final SoundEvent f_12089_ = sound("block.piston.extend");

    private static SoundEvent sound(String id) { return new SoundEvent(new ResourceLocation(id)); }

    private SoundEvents() {}
}
