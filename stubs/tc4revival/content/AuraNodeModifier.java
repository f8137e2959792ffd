// Stand-in for the tc4revival content: the brightness of an aura node (a plain node has none).
package tc4revival.content;

public enum AuraNodeModifier {
    BRIGHT, PALE, FADING
}
