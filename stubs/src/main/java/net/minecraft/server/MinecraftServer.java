// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.server;

import net.minecraft.server.management.ServerConfigurationManager;

/**
 * The running server, made on first use, with its connected players. A single-player server has
 * an owner, the name of the player whose own client runs it; a dedicated server has none.
 */
public class MinecraftServer {
    private static MinecraftServer server;
    private String owner;
    private final ServerConfigurationManager players = new ServerConfigurationManager();

    /** getServer */
    public static MinecraftServer func_71276_C() {
        if (server == null) {
            server = new MinecraftServer();
        }
        return server;
    }

    /** getConfigurationManager: the connected players. */
    public ServerConfigurationManager func_71203_ab() {
        return players;
    }

    /** getServerOwner: null on a dedicated server. */
    public String func_71214_G() {
        return owner;
    }

    /** setServerOwner: set as a client starts its single-player world, to its player's name. */
    public void func_71224_l(String owner) {
        this.owner = owner;
    }
}
