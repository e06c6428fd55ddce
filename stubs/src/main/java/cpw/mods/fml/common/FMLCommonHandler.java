// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common;

import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.relauncher.Side;

import net.minecraft.entity.player.EntityPlayer;

/** The FML event bus and the side the host runs as. */
public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    private final EventBus bus = new EventBus();
    private Side side = Side.CLIENT;

    public static FMLCommonHandler instance() {
        return INSTANCE;
    }

    /** The FML bus: config changes, ticks and network events are posted here. */
    public EventBus bus() {
        return bus;
    }

    /** Called by the server when a player has joined: posts PlayerLoggedInEvent on the FML bus. */
    public void firePlayerLoggedIn(EntityPlayer player) {
        bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** The side the host was started as. */
    public Side getSide() {
        return side;
    }

    /** Set by the host's start code. */
    public void setSide(Side side) {
        this.side = side;
    }

    /**
     * The side of the calling code: a dedicated server is the server throughout; a client runs
     * its integrated server on the thread named "Server thread".
     */
    public Side getEffectiveSide() {
        if (side == Side.SERVER || "Server thread".equals(Thread.currentThread().getName())) {
            return Side.SERVER;
        }
        return Side.CLIENT;
    }

    /**
     * Runs the code to its end on a thread of that name, as the host runs its server's ("Server thread") or
     * client's ("Client thread") work; what fails there fails here.
     */
    public static void runOn(String threadName, Runnable code) {
        RuntimeException[] failed = new RuntimeException[1];
        Thread thread = new Thread(code, threadName);
        thread.setUncaughtExceptionHandler((t, e) -> failed[0] = new IllegalStateException(e));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (failed[0] != null) throw failed[0];
    }
}
