// Stand-in for Minecraft 1.20.1: block sound sets.
package net.minecraft.world.level.block;

public record SoundType(String name) {
    public static final SoundType f_56736_ = new SoundType("wood");
    public static final SoundType f_56740_ = new SoundType("grass");
    public static final SoundType f_56742_ = new SoundType("stone");
    public static final SoundType f_56749_ = new SoundType("anvil");
    public static final SoundType f_56758_ = new SoundType("crop");
}
