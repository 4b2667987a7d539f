// Stand-in for Minecraft's server: the logged-in players and the server thread's task runner.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    public final List<ServerPlayer> players = new ArrayList<>();

    /** The host runs the game on one thread, which is the server thread, so the task runs now. */
    public void execute(Runnable task) {
        task.run();
    }
}
