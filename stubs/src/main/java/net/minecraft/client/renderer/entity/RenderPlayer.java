// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Renders a player: posts RenderPlayerEvent.Pre, and unless it is cancelled poses and "renders"
 * the main model (no output, but its parts and their children are walked) and posts Specials.Post and Post.
 */
public class RenderPlayer extends Render {
    private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/steve.png");

    public ModelBiped field_77109_a = new ModelBiped(0.0F);
    public ModelBiped field_77108_b = new ModelBiped(1.0F);
    public ModelBiped field_77111_i = new ModelBiped(0.5F);

    @Override
    public void func_76986_a(Entity entity, double x, double y, double z, float yaw, float partialTicks) {
        EntityPlayer player = (EntityPlayer) entity;
        if (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, this, partialTicks))) {
            return;
        }
        func_110776_a(func_110775_a(player));
        float limbSwing = player.field_70754_ba - player.field_70721_aZ * (1.0F - partialTicks);
        float limbAmount = Math.min(1.0F, player.field_70722_aY + (player.field_70721_aZ - player.field_70722_aY) * partialTicks);
        float headYaw = player.field_70759_as - player.field_70761_aq;
        field_77109_a.func_78088_a(player, limbSwing, limbAmount, player.field_70173_aa + partialTicks,
                headYaw, player.field_70125_A, 0.0625F);
        // renderEquippedItems: nothing of the host's own is worn here, but what mods draw on the body is.
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Specials.Post(player, this, partialTicks));
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, this, partialTicks));
    }

    @Override
    protected ResourceLocation func_110775_a(Entity entity) {
        return SKIN;
    }
}
