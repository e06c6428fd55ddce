package com.zennolix.caltarix.network;

import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.inventory.InventorySteamJetpack;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.util.Wearing;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;

/**
 * Server-side checks before relaying client effects to other players: the effect type must match
 * what the sender is wearing and using, the target entity must be the sender or what it rides or
 * is ridden by, it must be within range, and relays are rate limited. Unknown types are never
 * relayed.
 */
public final class RelayGuard {

    /**
     * At most one relay per 4 world ticks: after a relay at tick 100, the next one passes at tick
     * 104.
     */
    public static final int MIN_INTERVAL_TICKS = 4;
    public static final double MAX_DISTANCE_SQ = 64.0D; // 8 blocks

    private RelayGuard() {
    }

    /** Pure gate: the type is allowed, the target is related and close, and the rate limit has passed. */
    public static boolean allowed(boolean typeAllowed, boolean related, double distanceSq, long now, long lastRelayTick) {
        // The comparison is strict, so a target at exactly 8 blocks (64) still passes.
        if (!typeAllowed || !related || distanceSq > MAX_DISTANCE_SQ) {
            return false;
        }
        // A world time earlier than the last relay counts as fresh.
        return now < lastRelayTick || now - lastRelayTick >= MIN_INTERVAL_TICKS;
    }

    /** Particles: only when the sender wears and uses the matching item. */
    public static boolean mayRelayParticle(EntityPlayerMP sender, int entityId, byte particle) {
        return mayRelay(sender, entityId, particleMatchesWearable(sender, particle));
    }

    /** Sounds: type 2 = jetpack, only while the sender's jetpack is on. */
    public static boolean mayRelaySound(EntityPlayerMP sender, int entityId, byte sound) {
        // Every other sound type is denied.
        return mayRelay(sender, entityId, sound == 2 && jetpackOn(sender));
    }

    /** Relays about the sender itself. */
    public static boolean mayRelayFrom(EntityPlayerMP sender) {
        // The target is the sender itself, so only the null checks and the rate limit can deny
        // this relay.
        return sender != null && mayRelay(sender, sender.func_145782_y(), true);
    }

    private static boolean mayRelay(EntityPlayerMP sender, int entityId, boolean typeAllowed) {
        if (sender == null || sender.field_70170_p == null) {
            return false;
        }
        Entity entity = sender.field_70170_p.func_73045_a(entityId);
        boolean related = entity != null && (
                entity == sender || entity == sender.field_70154_o || entity == sender.field_70153_n);
        // A missing entity gets Double.MAX_VALUE, so it also fails the distance check.
        double distanceSq = entity != null ? entity.func_70068_e(sender) : Double.MAX_VALUE;

        long now = sender.field_70170_p.func_82737_E();
        // One timestamp per player serves particles, sounds and self relays, so any passed relay
        // delays all of them. Without a BackpackProperty nothing is relayed.
        BackpackProperty props = BackpackProperty.get(sender);
        if (props == null || !allowed(typeAllowed, related, distanceSq, now, props.getLastRelayTick())) {
            return false;
        }
        // Only a passed relay arms the limiter.
        props.setLastRelayTick(now);
        return true;
    }

    private static boolean particleMatchesWearable(EntityPlayerMP sender, byte particle) {
        switch (particle) {
            case 0:
                if (!Wearing.isWearingTheRightBackpack(sender, "Rainbow")) {
                    return false;
                }
                ItemStack backpack = Wearing.getWearingBackpack(sender);
                return backpack != null && BackpackAbilities.isRainbowRunning(sender.field_70170_p, backpack);
            case 1:
                // The status byte is read only after func_77942_o passes; any status other than
                // OFF_MODE allows the relay.
                return ItemCopterPack.isUsable() && Wearing.isWearingCopter(sender)
                        && Wearing.getWearingCopter(sender).func_77942_o()
                        && Wearing.getWearingCopter(sender).field_77990_d.func_74771_c("status")
                        != ItemCopterPack.OFF_MODE;
            case 2:
                return Wearing.isWearingTheRightBackpack(sender, "Slime");
            case 3:
                // jetpackOn is checked first, so the jetpack inventory is only built while the
                // sender wears one.
                return jetpackOn(sender)
                        && new InventorySteamJetpack(Wearing.getWearingSteam(sender)).isInUse();
            default:
                // Unknown particle type: never relayed.
                return false;
        }
    }

    private static boolean jetpackOn(EntityPlayerMP sender) {
        return Wearing.isWearingSteam(sender)
                && new InventorySteamJetpack(Wearing.getWearingSteam(sender)).getStatus();
    }
}
