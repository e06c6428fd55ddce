package com.zennolix.caltarix.client;

import com.zennolix.caltarix.common.GrappleLogic;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.CrossbowPacket;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;

// Client-side grapple handling: pulls the local player towards their own hook
// and releases it on jump.
@SideOnly(Side.CLIENT)
public final class GrappleClient {
    // entity id of this client's own attached grapple, -1 when none
    private static int localHookId = -1;

    private GrappleClient() {
    }

    public static void pull(EntityGrapple hook, EntityPlayer owner, double[] scratch) {
        if (owner != Minecraft.func_71410_x().field_71439_g) {
            return; // only the local player is pulled here
        }
        // The id is recorded before the release and sneak checks, so a jump can still release a
        // hook that is not pulling.
        localHookId = hook.func_145782_y();
        if (hook.releasedLocally || owner.func_70093_af()) {
            return; // released or sneaking: no pull
        }
        // The pull starts 0.9 above the bottom of the player's bounding box. The velocity goes
        // into scratch[0..2], so scratch needs at least three elements.
        double distance = GrappleLogic.pull(owner.field_70165_t, owner.field_70121_D.field_72338_b + GrappleLogic.BODY_CENTER, owner.field_70161_v, hook.field_70165_t, hook.field_70163_u, hook.field_70161_v, hook.getPullSpeed(), scratch);
        // Inside the release distance the player's motion is left as it is.
        if (distance < hook.getReleaseDistance()) {
            return; // within release distance
        }
        owner.field_70159_w = scratch[0];
        owner.field_70181_x = scratch[1];
        owner.field_70179_y = scratch[2];
        // Clearing fall distance stops the pull from building up fall damage.
        owner.field_70143_R = 0.0f;
    }

    public static boolean hasLocalHook() {
        return localHookId >= 0;
    }

    public static void track(EntityGrapple hook, EntityPlayer owner) {
        if (owner == Minecraft.func_71410_x().field_71439_g) {
            localHookId = hook.func_145782_y();
        }
    }

    public static void forget(EntityGrapple hook) {
        // Only the tracked hook clears the id. Removing any other hook leaves it set.
        if (localHookId == hook.func_145782_y()) {
            localHookId = -1;
        }
    }

    // Jump while hooked releases the local grapple and tells the server.
    public static void releaseOnJump(EntityPlayer player) {
        if (localHookId < 0 || player == null || player.field_70170_p == null) {
            return;
        }
        Entity entity = player.field_70170_p.func_73045_a(localHookId);
        // A stale id is cleared without telling the server. That covers a missing, dead or already
        // released entity.
        if (!(entity instanceof EntityGrapple) || entity.field_70128_L || ((EntityGrapple) entity).releasedLocally) {
            localHookId = -1;
            return;
        }
        ((EntityGrapple) entity).releasedLocally = true;
        ModNetwork.net.sendToServer(new CrossbowPacket.Message(CrossbowPacket.RELEASE_GRAPPLE));
    }

    // Each client tick, a jump while hooked lets go, before the hook pulls this tick.
    @SideOnly(Side.CLIENT)
    public static class JumpHandler {
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            if (event.phase == TickEvent.Phase.START && hasLocalHook() && ClientActions.isJumpKeyDown()) {
                releaseOnJump(Minecraft.func_71410_x().field_71439_g);
            }
        }
    }
}
