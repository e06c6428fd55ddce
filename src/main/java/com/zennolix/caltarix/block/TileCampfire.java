/*
 * Cooks a stack of items on a campfire one item at a time, using scheduled block updates instead
 * of ticking. insert adds items from a held stack, starts the timer and records the inserting
 * player as owner. onBlockUpdate reschedules itself until readyAt. After that, each update gives
 * one cooked result to the owner's inventory if the owner is alive and in range, and otherwise
 * drops it, until the raw stack is used up. The client gets only the cooking flag and the item id
 * and damage through the description packet, which is used to build a display EntityItem.
 */
package com.zennolix.caltarix.block;

import com.zennolix.caltarix.common.CampfireCooking;
import com.zennolix.caltarix.config.ConfigHandler;

import java.util.UUID;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemFood;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

public class TileCampfire extends TileEntity {

    /**
     * cooking is the raw stack still waiting. readyAt is the world time when the next item is
     * done. ownerMost and ownerLeast are the two halves of the owner's UUID, meaningful only while
     * hasOwner is set.
     */
    private ItemStack cooking;
    private long readyAt;
    private boolean hasOwner;
    private long ownerMost;
    private long ownerLeast;

    /**
     * These two fields exist only on the client and are filled from description packets.
     */
    private boolean cookingClient;
    private EntityItem displayItem;


    @Override
    public boolean canUpdate() {
        // No per-tick updates. All timing comes from scheduled block updates.
        return false;
    }

    /**
     * Looks up the furnace result, then lets CampfireCooking.canCook decide based on the enable
     * flags, whether a result exists, whether it is food, and the food-only setting. A refused
     * item returns null.
     */
    public static ItemStack cookResult(ItemStack raw) {
        if (raw == null || raw.func_77973_b() == null) {
            return null;
        }
        ItemStack result = FurnaceRecipes.func_77602_a().func_151395_a(raw);
        boolean enabled = ConfigHandler.CAMPFIRE_ENABLED && ConfigHandler.CAMPFIRE_COOKING_ENABLED;
        boolean food = result != null && result.func_77973_b() instanceof ItemFood;
        return CampfireCooking.canCook(enabled, result != null && result.func_77973_b() != null,
            food, ConfigHandler.CAMPFIRE_ONLY_FOOD) ? result : null;
    }

    /**
     * The held stack is not reduced here. The return value is how many items were taken. Adding to
     * a stack already cooking keeps its timer. A new stack starts the timer, schedules an update
     * and re-sends the description packet. The latest inserter becomes the owner.
     */
    public int insert(ItemStack held, EntityPlayer player, long now) {
        boolean busy = cooking != null;
        int take = CampfireCooking.take(held.field_77994_a, busy ? cooking.field_77994_a : 0,
            busy && sameItem(cooking, held), ConfigHandler.CAMPFIRE_MAX_PER_USE);
        if (take <= 0) {
            return 0;
        }

        if (busy) {
            cooking.field_77994_a += take;
        } else {
            cooking = held.func_77946_l();
            cooking.field_77994_a = take;
            readyAt = now + ConfigHandler.CAMPFIRE_TICKS_PER_ITEM;
            field_145850_b.func_147464_a(field_145851_c, field_145848_d, field_145849_e, func_145838_q(),
                ConfigHandler.CAMPFIRE_TICKS_PER_ITEM);
            field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
        }

        UUID id = player.func_110124_au();
        hasOwner = true;
        ownerMost = id.getMostSignificantBits();
        ownerLeast = id.getLeastSignificantBits();
        func_70296_d();
        return take;
    }

    public void onBlockUpdate(long now) {
        if (cooking == null) {
            return;
        }
        // An update that comes too early is rescheduled for the time still left.
        if (!CampfireCooking.ready(now, readyAt)) {
            field_145850_b.func_147464_a(field_145851_c, field_145848_d, field_145849_e, func_145838_q(),
                CampfireCooking.delay(now, readyAt));
            return;
        }

        // The result is looked up again at delivery. If there is no longer a result, the whole raw
        // stack comes back uncooked and cooking stops.
        ItemStack result = cookResult(cooking);
        if (result == null) {
            deliver(cooking);
            stop();
            return;
        }

        // A copy is delivered because adding it to an inventory shrinks the stack, and the
        // recipe's own result stack must stay intact.
        deliver(result.func_77946_l());
        field_145850_b.func_72908_a(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D,
            "random.fizz", 0.4F, 1.6F + field_145850_b.field_73012_v.nextFloat() * 0.4F);

        // One raw item is used per result. For example, 3 items give three results, each
        // TICKS_PER_ITEM ticks apart.
        if (--cooking.field_77994_a <= 0) {
            stop();
        } else {
            readyAt = now + ConfigHandler.CAMPFIRE_TICKS_PER_ITEM;
            field_145850_b.func_147464_a(field_145851_c, field_145848_d, field_145849_e, func_145838_q(),
                ConfigHandler.CAMPFIRE_TICKS_PER_ITEM);
            func_70296_d();
        }
    }

    /**
     * Drops the raw items without touching the owner or sending a client update.
     */
    public void dropContents() {
        if (cooking == null) {
            return;
        }
        ItemStack raw = cooking;
        cooking = null;
        drop(raw);
    }

    public boolean isCooking() {
        // The client has no cooking stack, so it reads the flag from the last packet.
        return field_145850_b != null && field_145850_b.field_72995_K ? cookingClient : cooking != null;
    }

    /**
     * Re-sending the description packet tells clients that cooking stopped, which removes the
     * display item.
     */
    private void stop() {
        cooking = null;
        hasOwner = false;
        func_70296_d();
        field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
    }

    private void deliver(ItemStack stack) {
        // The owner is looked up by UUID among the players in this world. It must be alive and
        // within range, checked with squared distance. The inventory add reduces the stack by the
        // amount stored.
        EntityPlayer owner = hasOwner ? field_145850_b.func_152378_a(new UUID(ownerMost, ownerLeast)) : null;
        if (owner != null && !owner.field_70128_L
            && CampfireCooking.inReturnRange(
                owner.func_70092_e(field_145851_c + 0.5D, field_145848_d + 0.5D, field_145849_e + 0.5D),
                ConfigHandler.CAMPFIRE_RETURN_RANGE)
            && owner.field_71071_by.func_70441_a(stack)) {
            field_145850_b.func_72956_a(owner, "random.pop", 0.2F,
                ((field_145850_b.field_73012_v.nextFloat() - field_145850_b.field_73012_v.nextFloat()) * 0.7F
                    + 1.0F) * 2.0F);
        }
        // whatever did not fit into the owner's inventory falls out of the fire
        if (stack.field_77994_a > 0) {
            drop(stack);
        }
    }

    private void drop(ItemStack stack) {
        // Spawns at the centre, 0.3 above the base, with a small random sideways motion, an upward
        // push of 0.2 and a 10-tick pickup delay.
        EntityItem item = new EntityItem(field_145850_b, field_145851_c + 0.5D, field_145848_d + 0.3D,
            field_145849_e + 0.5D, stack);
        item.field_70159_w = (field_145850_b.field_73012_v.nextFloat() - 0.5F) * 0.1F;
        item.field_70181_x = 0.2F;
        item.field_70179_y = (field_145850_b.field_73012_v.nextFloat() - 0.5F) * 0.1F;
        item.field_145804_b = 10;
        field_145850_b.func_72838_d(item);
    }

    private static boolean sameItem(ItemStack a, ItemStack b) {
        // The item and damage must match, and so must the NBT tags.
        return a.func_77969_a(b) && ItemStack.func_77970_a(a, b);
    }

    @Override
    public void func_145841_b(NBTTagCompound compound) {
        super.func_145841_b(compound);
        // An idle campfire writes nothing, so it loads back with no cooking stack.
        if (cooking != null) {
            compound.func_74782_a("cooking", cooking.func_77955_b(new NBTTagCompound()));
            compound.func_74772_a("readyAt", readyAt);
            if (hasOwner) {
                compound.func_74772_a("ownerMost", ownerMost);
                compound.func_74772_a("ownerLeast", ownerLeast);
            }
        }
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        cooking = compound.func_74764_b("cooking")
            ? ItemStack.func_77949_a(compound.func_74775_l("cooking")) : null;
        readyAt = compound.func_74763_f("readyAt");
        // Whether there is an owner is read from the presence of the key.
        hasOwner = compound.func_74764_b("ownerMost");
        ownerMost = compound.func_74763_f("ownerMost");
        ownerLeast = compound.func_74763_f("ownerLeast");
    }

    public EntityItem getDisplayItem() {
        return cookingClient ? displayItem : null;
    }


    @Override
    public Packet func_145844_m() {
        NBTTagCompound compound = new NBTTagCompound();
        // Only the item id and damage are sent, with no count or NBT, which is enough to show the
        // item.
        compound.func_74757_a("cooking", cooking != null);
        if (cooking != null) {
            compound.func_74768_a("item", Item.func_150891_b(cooking.func_77973_b()));
            compound.func_74768_a("damage", cooking.func_77960_j());
        }
        return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 0, compound);
    }

    @Override
    public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity pkt) {
        NBTTagCompound compound = pkt.func_148857_g();
        cookingClient = compound != null && compound.func_74767_n("cooking");
        Item item = cookingClient ? Item.func_150899_d(compound.func_74762_e("item")) : null;
        if (item == null) {
            displayItem = null;
            return;
        }
        int damage = compound.func_74762_e("damage");
        ItemStack shown = displayItem == null ? null : displayItem.func_92059_d();
        // keep the current display entity when it already shows this item
        if (shown != null && shown.func_77973_b() == item && shown.func_77960_j() == damage) {
            return;
        }
        displayItem = new EntityItem(field_145850_b, field_145851_c + 0.5D, field_145848_d + 0.5D,
            field_145849_e + 0.5D, new ItemStack(item, 1, damage));
        displayItem.field_70290_d = 0.0F;
    }
}
