// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.item;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityArrow;
import net.minecraft.init.Items;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ArrowLooseEvent;
import net.minecraftforge.event.entity.player.ArrowNockEvent;

/**
 * The bow: drawn while the player has an arrow (or is in creative), it shoots one when let go, faster the longer
 * it was drawn (full after 20 ticks). Forge posts ArrowNockEvent and ArrowLooseEvent first.
 */
public class ItemBow extends Item {
    /** onItemRightClick: starts the draw. */
    @Override
    public ItemStack func_77659_a(ItemStack stack, World world, EntityPlayer player) {
        ArrowNockEvent event = new ArrowNockEvent(player, stack);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.result;
        if (player.field_71075_bZ.field_75098_d || player.field_71071_by.func_146028_b(Items.field_151032_g)) {
            player.func_71008_a(stack, this.func_77626_a(stack));
        }
        return stack;
    }

    /** onPlayerStoppedUsing: shoots an arrow from the player's inventory (none is used in creative or with Infinity). */
    @Override
    public void func_77615_a(ItemStack stack, World world, EntityPlayer player, int ticksLeft) {
        ArrowLooseEvent event = new ArrowLooseEvent(player, stack, this.func_77626_a(stack) - ticksLeft);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        boolean free = player.field_71075_bZ.field_75098_d
                || EnchantmentHelper.func_77506_a(Enchantment.field_77342_w.field_77352_x, stack) > 0;
        if (!free && !player.field_71071_by.func_146028_b(Items.field_151032_g)) return;
        float draw = event.charge / 20.0F;
        draw = (draw * draw + draw * 2.0F) / 3.0F;
        if (draw < 0.1F) return;
        if (draw > 1.0F) draw = 1.0F;
        EntityArrow arrow = new EntityArrow(world, player, draw * 2.0F);
        arrow.func_70243_d(draw == 1.0F);
        int power = EnchantmentHelper.func_77506_a(Enchantment.field_77345_t.field_77352_x, stack);
        if (power > 0) arrow.func_70239_b(arrow.func_70242_d() + power * 0.5D + 0.5D);
        int punch = EnchantmentHelper.func_77506_a(Enchantment.field_77344_u.field_77352_x, stack);
        if (punch > 0) arrow.func_70240_a(punch);
        if (EnchantmentHelper.func_77506_a(Enchantment.field_77343_v.field_77352_x, stack) > 0) arrow.func_70015_d(100);
        stack.func_77972_a(1, player);
        world.func_72956_a(player, "random.bow", 1.0F, 1.0F / (field_77697_d.nextFloat() * 0.4F + 1.2F) + draw * 0.5F);
        if (free) {
            arrow.field_70251_a = 2;
        } else {
            player.field_71071_by.func_146026_a(Items.field_151032_g);
        }
        if (!world.field_72995_K) world.func_72838_d(arrow);
    }

    /** getMaxItemUseDuration */
    @Override
    public int func_77626_a(ItemStack stack) {
        return 72000;
    }

    /** getItemUseAction */
    @Override
    public EnumAction func_77661_b(ItemStack stack) {
        return EnumAction.bow;
    }
}
