// Stand-in for Minecraft 1.20.1: text filtering for names typed by players.
package net.minecraft;

public final class SharedConstants {
    /** Drops the section sign and control characters. */
    public static String m_136190_(String text) {
        StringBuilder out = new StringBuilder();
        for (char c : text.toCharArray()) if (c != '\u00a7' && c >= ' ' && c != 127) out.append(c);
        return out.toString();
    }

    private SharedConstants() {}
}
