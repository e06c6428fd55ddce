// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.village;

import java.util.ArrayList;

/** A villager's trades. */
@SuppressWarnings("rawtypes")
public class MerchantRecipeList extends ArrayList {
}
