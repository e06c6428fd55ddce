package com.zennolix.caltarix.handlers;

import com.zennolix.caltarix.common.KeyActions;
import com.zennolix.caltarix.common.KeyContext;
import com.zennolix.caltarix.common.ToolCycleInput;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.Keybindings;
import com.zennolix.caltarix.init.ModNetwork;
import com.zennolix.caltarix.network.KeyActionPacket;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraftforge.client.event.MouseEvent;

/**
 * Turns the four key bindings, and Sneak + the mouse wheel for the tool cycle, into key actions
 * sent to the server. The key events come on the FML bus, the mouse events on the Forge bus.
 */
@SideOnly(Side.CLIENT)
public class KeybindHandler
{
	@SubscribeEvent
	public void onKeyInput(InputEvent.KeyInputEvent event)
	{
		EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
		if (player == null) return;
		// Sneak + a key goes backwards.
		int direction = KeyActions.direction(player.func_70093_af());
		if (Keybindings.gear.func_151468_f()) press(player, KeyActions.Key.GEAR, direction, false);
		if (Keybindings.ability.func_151468_f()) press(player, KeyActions.Key.ABILITY, direction, false);
		if (Keybindings.mode.func_151468_f()) press(player, KeyActions.Key.MODE, direction, false);
		if (Keybindings.state.func_151468_f()) press(player, KeyActions.Key.STATE, direction, false);
	}

	@SubscribeEvent
	public void onMouse(MouseEvent event)
	{
		EntityPlayerSP player = Minecraft.func_71410_x().field_71439_g;
		if (player == null) return;
		int direction = ToolCycleInput.wheelDirection(ConfigHandler.TOOL_CYCLE_ENABLED, ConfigHandler.TOOL_CYCLE_MODE,
				player.func_70093_af(), event.dwheel, ConfigHandler.TOOL_CYCLE_INVERT_WHEEL);
		// A turn that cycles is taken from the hotbar; any other turn scrolls it as usual.
		if (direction != 0 && press(player, KeyActions.Key.STATE, direction, true)) {
			event.setCanceled(true);
		}
	}

	/**
	 * Sends the press when it means something for what the player wears and holds. The tool
	 * cycle settings are the client's own, so they are applied here; the server only resolves
	 * what it is sent.
	 *
	 * @param wheel the press comes from the mouse wheel, which only cycles the tools and the hose mode
	 * @return whether a key action was sent
	 */
	public static boolean press(EntityPlayerSP player, KeyActions.Key key, int direction, boolean wheel)
	{
		KeyActions.Action action = KeyContext.resolve(key, player,
				wheel || ToolCycleInput.keyAllowed(ConfigHandler.TOOL_CYCLE_ENABLED, ConfigHandler.TOOL_CYCLE_MODE));
		if (action == KeyActions.Action.NONE
				|| wheel && action != KeyActions.Action.CYCLE_TOOL && action != KeyActions.Action.HOSE_MODE) {
			return false;
		}
		ModNetwork.net.sendToServer(new KeyActionPacket.Message(key, direction));
		return true;
	}
}
