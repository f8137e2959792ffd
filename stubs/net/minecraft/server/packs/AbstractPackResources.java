// Stand-in for Minecraft 1.20.1: base of packs, holding the pack id.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean builtin;

    protected AbstractPackResources(String name, boolean builtin) {
        this.name = name;
        this.builtin = builtin;
    }

    @Override public String m_5542_() { return name; }
    public boolean m_246538_() { return builtin; }
}
