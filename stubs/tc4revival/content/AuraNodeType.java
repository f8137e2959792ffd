// Stand-in for the tc4revival content: the kinds of aura node.
package tc4revival.content;

public enum AuraNodeType {
    NORMAL, UNSTABLE, DARK, TAINTED, HUNGRY, PURE
}
