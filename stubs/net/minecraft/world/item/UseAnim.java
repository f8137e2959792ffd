// Stand-in for Minecraft 1.20.1: item use animations.
package net.minecraft.world.item;

/**
 * Has fewer values than Minecraft's, which also has spear, crossbow and others.
 */
public enum UseAnim {
    NONE, EAT, DRINK, BLOCK, BOW
}
