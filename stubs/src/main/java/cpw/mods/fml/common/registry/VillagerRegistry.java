// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package cpw.mods.fml.common.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.village.MerchantRecipeList;

/** Mods' trade handlers, by villager profession; a villager's trades are made through them. */
public class VillagerRegistry {
    private static final VillagerRegistry INSTANCE = new VillagerRegistry();

    private final Map<Integer, List<IVillageTradeHandler>> tradeHandlers = new HashMap<Integer, List<IVillageTradeHandler>>();

    public interface IVillageTradeHandler {
        void manipulateTradesForVillager(EntityVillager villager, MerchantRecipeList recipeList, Random random);
    }

    public static VillagerRegistry instance() {
        return INSTANCE;
    }

    public void registerVillageTradeHandler(int villagerId, IVillageTradeHandler handler) {
        List<IVillageTradeHandler> handlers = tradeHandlers.get(villagerId);
        if (handlers == null) {
            handlers = new ArrayList<IVillageTradeHandler>();
            tradeHandlers.put(villagerId, handlers);
        }
        handlers.add(handler);
    }

    /** Lets every handler of the profession add to or change the villager's trades. */
    public static void manageVillagerTrades(MerchantRecipeList recipeList, EntityVillager villager, int villagerType, Random random) {
        List<IVillageTradeHandler> handlers = INSTANCE.tradeHandlers.get(villagerType);
        if (handlers == null) return;
        for (IVillageTradeHandler handler : handlers) {
            handler.manipulateTradesForVillager(villager, recipeList, random);
        }
    }
}
