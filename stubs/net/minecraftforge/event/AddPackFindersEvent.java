// Stand-in for Forge 1.20.1: asks mods for packs of one type.
package net.minecraftforge.event;

import java.util.function.Consumer;

import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraftforge.eventbus.api.Event;

public class AddPackFindersEvent extends Event {
    private final PackType type;
    private final Consumer<RepositorySource> sources;

    public AddPackFindersEvent(PackType type, Consumer<RepositorySource> sources) {
        this.type = type;
        this.sources = sources;
    }

    public PackType getPackType() { return type; }
    public void addRepositorySource(RepositorySource source) { sources.accept(source); }
}
