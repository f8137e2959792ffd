// Stand-in for Minecraft 1.20.1: a player's food level and saturation.
package net.minecraft.world.food;

public class FoodData {
    private int food = 20;
    private float saturation = 5;

    public void m_38707_(int amount, float saturationModifier) {
        food = Math.min(20, food + amount);
        saturation = Math.min(food, saturation + amount * saturationModifier * 2);
    }

    public int m_38702_() { return food; }
    public void m_38705_(int food) { this.food = food; }
    public float m_38722_() { return saturation; }
}
