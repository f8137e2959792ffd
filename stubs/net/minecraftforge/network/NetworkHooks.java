// Stand-in for Forge 1.20.1: opens a menu for a server player; the extra data is written into
// the buffer a client would receive (kept in lastData when the menu opens).
package net.minecraftforge.network;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;

public final class NetworkHooks {
    /** The data sent with the last menu opened. */
    public static FriendlyByteBuf lastData;

    public static void openScreen(ServerPlayer player, MenuProvider provider) { openScreen(player, provider, buffer -> {}); }

    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        FriendlyByteBuf data = new FriendlyByteBuf();
        extraData.accept(data);
        // This opens through vanilla openMenu and only keeps the data, whereas Forge sends it to
        // the client in its own open-screen packet.
        if (player.m_5893_(provider).isPresent()) lastData = data;
    }

    private NetworkHooks() {}
}
