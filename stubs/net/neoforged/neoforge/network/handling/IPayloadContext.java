// Stand-in for NeoForge's IPayloadContext, not the real interface: where a payload arrived.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

/**
 * NeoForge's interface has more, such as reply and disconnect.
 */
public interface IPayloadContext {

    /** Runs the task on the receiving side's main thread; everything here runs on one thread, so at once. */
    CompletableFuture<Void> enqueueWork(Runnable task);

    /** The sending player on the server, the local player on a client. */
    Player player();
}
