// Stand-in for Minecraft 1.20.1: a pack offered to the game: id, title, how to open it, position.
package net.minecraft.server.packs.repository;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

public final class Pack {
    private final String id;
    private final Component title;
    private final boolean required;
    private final ResourcesSupplier resources;
    private final Info info;
    private final PackType type;
    private final Position position;
    private final PackSource source;

    private Pack(String id, Component title, boolean required, ResourcesSupplier resources, Info info, PackType type, Position position, PackSource source) {
        this.id = id;
        this.title = title;
        this.required = required;
        this.resources = resources;
        this.info = info;
        this.type = type;
        this.position = position;
        this.source = source;
    }

    /** Reads pack.mcmeta; null when the pack has none or it cannot be read. */
    public static Info m_246334_(String id, ResourcesSupplier resources) {
        try (PackResources pack = resources.open(id)) {
            var meta = pack.m_8017_("pack.mcmeta");
            if (meta == null) return null;
            try (var in = meta.m_247737_()) {
                var json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("pack");
                return new Info(Component.m_237113_(json.get("description").getAsString()), json.get("pack_format").getAsInt());
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * fixedPosition is ignored and never stored here, while Minecraft's Pack keeps it and reports
     * it through isFixedPosition.
     */
    public static Pack m_245512_(String id, Component title, boolean required, ResourcesSupplier resources, Info info,
                                 PackType type, Position position, boolean fixedPosition, PackSource source) {
        return new Pack(id, title, required, resources, info, type, position, source);
    }

    public String m_10446_() { return id; }
    public Component m_10429_() { return title; }
    public boolean m_10449_() { return required; }
    public Info info() { return info; }
    public PackType type() { return type; }
    public Position m_10451_() { return position; }
    public PackSource m_10453_() { return source; }
    public PackResources m_10445_() { return resources.open(id); }

    @FunctionalInterface
    public interface ResourcesSupplier { PackResources open(String id); }

    public record Info(Component description, int format) {}

    public enum Position { TOP, BOTTOM }
}
