package com.zennolix.caltarix;

import com.zennolix.caltarix.block.BlockSleepingBag;
import com.zennolix.caltarix.common.AbilityRegistry;
import com.zennolix.caltarix.common.ApiProvider;
import com.zennolix.caltarix.common.BackpackAbilities;
import com.zennolix.caltarix.common.BoatRecipeRules;
import com.zennolix.caltarix.common.CodeRegistrations;
import com.zennolix.caltarix.common.MagazineLogic;
import com.zennolix.caltarix.common.ServerActions;
import com.zennolix.caltarix.common.SpiderTaming;
import com.zennolix.caltarix.compat.baubles.BackpackBauble;
import com.zennolix.caltarix.compat.bogosorter.BogoSorterCompat;
import com.zennolix.caltarix.compat.graves.GraveCompat;
import com.zennolix.caltarix.compat.tech.TechParts;
import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.config.FeatureVisibility;
import com.zennolix.caltarix.entity.EntityBolt;
import com.zennolix.caltarix.entity.EntityFriendlySpider;
import com.zennolix.caltarix.entity.EntityGrapple;
import com.zennolix.caltarix.entity.EntityInflatableBoat;
import com.zennolix.caltarix.entity.ai.EntityAIHorseFollowOwner;
import com.zennolix.caltarix.handlers.ClientConnectionHandler;
import com.zennolix.caltarix.handlers.CrossbowEventHandler;
import com.zennolix.caltarix.handlers.GuiHandler;
import com.zennolix.caltarix.handlers.LeadFallHandler;
import com.zennolix.caltarix.init.ModBlocks;
import com.zennolix.caltarix.init.ModFluids;
import com.zennolix.caltarix.init.ModItems;
import com.zennolix.caltarix.init.recipes.BackpackUpgradeRecipe;
import com.zennolix.caltarix.init.recipes.CrossbowReloadRecipe;
import com.zennolix.caltarix.init.recipes.MachineRecipes;
import com.zennolix.caltarix.inventory.AirContainers;
import com.zennolix.caltarix.inventory.DistilleryItems;
import com.zennolix.caltarix.item.ItemBoltCartridge;
import com.zennolix.caltarix.item.ItemCopterPack;
import com.zennolix.caltarix.item.ItemFlamethrowerPack;
import com.zennolix.caltarix.item.ItemInflatableBoat;
import com.zennolix.caltarix.item.ItemPistonBoots;
import com.zennolix.caltarix.item.ItemSteamJetpack;
import com.zennolix.caltarix.playerProperties.BackpackProperty;
import com.zennolix.caltarix.proxy.IProxy;
import com.zennolix.caltarix.reference.BackpackNames;
import com.zennolix.caltarix.reference.GeneralReference;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.registry.EntityRegistry;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.common.registry.VillagerRegistry;

import java.util.Arrays;
import java.util.List;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.WeightedRandomChestContent;
import net.minecraft.village.MerchantRecipe;
import net.minecraftforge.common.ChestGenHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.oredict.ShapedOreRecipe;
import net.minecraftforge.oredict.ShapelessOreRecipe;

/**
 * The mod: reads the config, registers the parts and joins them to the host's buses.
 */
@Mod(modid = ConfigHandler.ROOT, name = "CaltaRix", version = Tags.VERSION,
        guiFactory = "com.zennolix.caltarix.client.gui.ModGuiFactory")
public class CaltaRix {

    @Mod.Instance(ConfigHandler.ROOT)
    public static CaltaRix instance;

    @SidedProxy(clientSide = "com.zennolix.caltarix.proxy.ClientProxy",
            serverSide = "com.zennolix.caltarix.proxy.ServerProxy")
    public static IProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        ConfigHandler.init(event.getSuggestedConfigurationFile());
        // Reloads the config when the config screen changes it.
        FMLCommonHandler.instance().bus().register(new ConfigHandler());
        // The built-in abilities first, so an add-on cannot take their colours.
        AbilityRegistry.INSTANCE.registerBuiltIn();
        ApiProvider.install();
        BackpackBauble.preInit();

        // The backpack item places the backpack block, so the blocks come first.
        ModBlocks.init();
        ModItems.init();
        EntityRegistry.registerModEntity(EntityBolt.class, "bolt", 0, this, 64, 1, true);
        EntityRegistry.registerModEntity(EntityInflatableBoat.class, "inflatableBoat", 1, this, 80, 3, true);
        EntityRegistry.registerModEntity(EntityGrapple.class, "grapple", 2, this, 64, 1, true);
        EntityRegistry.registerModEntity(EntityFriendlySpider.class, "friendlySpider", 3, this, 80, 3, true);
        proxy.registerKeybindings();
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // After every mod's preInit, so a fluid another mod registered is found and used.
        ModFluids.init();
        proxy.initNetwork();
        proxy.init();
        NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());
        MinecraftForge.EVENT_BUS.register(new CrossbowEventHandler());
        // The Blaze punch, the golden apple that starts the rainbow run, the Creeper backpack's death explosion,
        // the Iron Golem backpack's spared falls and the Skeleton backpack's faster arrows.
        MinecraftForge.EVENT_BUS.register(BackpackAbilities.backpackAbilities);
        MinecraftForge.EVENT_BUS.register(new LeadFallHandler());
        MinecraftForge.EVENT_BUS.register(new EntityFriendlySpider.Taming());
        FMLCommonHandler.instance().bus().register(new SpiderTaming.LoginCheck());
        MinecraftForge.EVENT_BUS.register(new ItemPistonBoots.Handler());
        MinecraftForge.EVENT_BUS.register(new EntityAIHorseFollowOwner.Joiner());
        MinecraftForge.EVENT_BUS.register(new BackpackProperty.Events());
        FMLCommonHandler.instance().bus().register(new BackpackProperty.Ticks());
        FMLCommonHandler.instance().bus().register(new BlockSleepingBag.SpawnKeeper());
        // Sends the layouts to joining players (server) and forgets them on disconnect (client).
        FMLCommonHandler.instance().bus().register(new ClientConnectionHandler());
        FMLCommonHandler.instance().bus().register(new ServerActions());
        addRecipes();
        addLoot();
        GraveCompat.init();
        BogoSorterCompat.init();
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        // Other mods register fuels and air fluids in preInit or init; the tables close here.
        GeneralReference.init();
        ItemFlamethrowerPack.detectFuels();
        // The copter pack can be crafted only while it is usable: enabled, and some fuel of fuels.list exists.
        if (ItemCopterPack.isUsable()) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.copterPack),
                    "III", "LBL", "I I", 'I', Items.field_151042_j, 'L', Items.field_151116_aA, 'B', Items.field_151133_ar));
        }
        CodeRegistrations.INSTANCE.freeze();
        AbilityRegistry.INSTANCE.freeze();
        AirContainers.init();
        DistilleryItems.init();
        FeatureVisibility.hideDisabledItems();
        // Once the fuels and the air fluids are known: what is switched off or has nothing to work
        // with gets no recipe.
        MachineRecipes.add();
    }

    /** The butcher's villager profession. */
    private static final int BUTCHER = 4;

    /**
     * worldgen.bonusChestBackpack: a Standard backpack among the bonus chest's contents, as likely as its commonest
     * items. worldgen.pigmanBackpacks: a rare Pigman backpack in dungeon chests, and one for emeralds among the
     * butcher's trades. A type that backpacks.[color].enabled turns off is left out.
     */
    private static void addLoot() {
        if (ConfigHandler.BONUS_CHEST_ALLOWED && ConfigHandler.isBackpackTypeEnabled("Standard")) {
            ChestGenHooks.addItem(ChestGenHooks.BONUS_CHEST, new WeightedRandomChestContent(backpack("Standard"), 1, 1, 10));
        }
        if (ConfigHandler.PIGMAN_ALLOWED && ConfigHandler.isBackpackTypeEnabled("Pigman")) {
            ChestGenHooks.addItem(ChestGenHooks.DUNGEON_CHEST, new WeightedRandomChestContent(backpack("Pigman"), 1, 1, 2));
            VillagerRegistry.instance().registerVillageTradeHandler(BUTCHER, (villager, trades, random) ->
                    trades.add(new MerchantRecipe(new ItemStack(Items.field_151166_bC, 12 + random.nextInt(8)), backpack("Pigman"))));
        }
    }

    private static ItemStack backpack(String color) {
        int damage = Arrays.asList(BackpackNames.backpackNames).indexOf(color);
        return BackpackNames.setBackpackColorNameFromDamage(new ItemStack(ModItems.caltaRix, 1, damage), damage);
    }

    /** Per colour, the vanilla item that, put over a Standard backpack, makes a backpack of that colour. */
    private static final String[][] BACKPACK_KEYS = {
            {"Sunflower", "double_plant"}, {"Bat", "golden_carrot"}, {"Squid", "dye"}, {"Pigman", "gold_nugget"},
            {"Blaze", "blaze_rod"}, {"Cactus", "cactus"}, {"Melon", "melon"}, {"Pig", "porkchop"},
            {"Slime", "slime_ball"}, {"Chicken", "feather"}, {"Dragon", "dragon_egg"}, {"Creeper", "gunpowder"},
            {"Cow", "beef"}, {"Mooshroom", "red_mushroom"}, {"Wolf", "bone"}, {"Ocelot", "fish"},
            {"Rainbow", "nether_star"}, {"Skeleton", "bow"}, {"IronGolem", "iron_block"}, {"Spider", "spider_eye"},
            {"Horse", "saddle"}, {"Villager", "emerald"}, {"Quartz", "quartz"}, {"Snow", "snowball"}};

    /** The Standard backpack and its upgrades; a type that backpacks.[color].enabled turns off has no recipe. */
    private static void addBackpackRecipes() {
        if (ConfigHandler.isBackpackTypeEnabled(BackpackNames.backpackNames[0])) {
            GameRegistry.addRecipe(new ShapedOreRecipe(backpack(BackpackNames.backpackNames[0]),
                    "LSL", "L L", "LLL", 'L', Items.field_151116_aA, 'S', Items.field_151007_F));
        }
        ItemStack standard = new ItemStack(ModItems.caltaRix, 1, 0);
        for (String[] key : BACKPACK_KEYS) {
            if (ConfigHandler.isBackpackTypeEnabled(key[0])) {
                GameRegistry.addRecipe(new BackpackUpgradeRecipe(backpack(key[0]),
                        "X", "B", 'X', GameRegistry.findItemStack("minecraft", key[1], 1), 'B', standard));
            }
        }
    }

    private static void addRecipes() {
        addBackpackRecipes();
        // The magazines belong to the crossbow's system: switched off, they have no recipe.
        if (ConfigHandler.CROSSBOW_ENABLED && ConfigHandler.MAGAZINE_RELOAD_RECIPE) {
            GameRegistry.addRecipe(new CrossbowReloadRecipe());
        }
        if (ConfigHandler.CROSSBOW_ENABLED) {
            // The empty magazine: an iron ingot, 2 sticks and a string.
            GameRegistry.addRecipe(new ShapelessOreRecipe(ItemBoltCartridge.create(0, null),
                    Items.field_151042_j, Items.field_151055_y, Items.field_151055_y, Items.field_151007_F));
        }
        if (ConfigHandler.CROSSBOW_ENABLED && ConfigHandler.MAGAZINE_LEGACY_RECIPE) {
            // The 1.0 cartridge: 6 arrows, an iron ingot and 2 sticks make a magazine holding the 6 arrows.
            Object arrow = Items.field_151032_g;
            GameRegistry.addRecipe(new ShapelessOreRecipe(
                    ItemBoltCartridge.create(MagazineLogic.LEGACY_CHARGES, MagazineLogic.LEGACY_AMMO),
                    arrow, arrow, arrow, arrow, arrow, arrow, Items.field_151042_j, Items.field_151055_y, Items.field_151055_y));
        }
        if (ConfigHandler.SADDLE_RECIPE) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(Items.field_151141_av),
                    "LLL", "LSL", "I I", 'L', Items.field_151116_aA, 'S', Items.field_151007_F, 'I', Items.field_151042_j));
        }
        if (ConfigHandler.INFLATABLEBOAT_ENABLED) {
            addBoatRecipes();
        }
        addGearRecipes();
    }

    /**
     * The systems of the enabled category made of vanilla items; one that is switched off, or hidden for want of
     * its steam, has none.
     */
    private static void addGearRecipes() {
        Object iron = Items.field_151042_j, leather = Items.field_151116_aA;
        // Leather tubing with an iron mouthpiece.
        if (ConfigHandler.HOSE_ENABLED) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.hose), "  I", " L ", "L  ", 'I', iron, 'L', leather));
        }
        // A furnace for the firebox, two buckets for the boiler and leather straps.
        if (ItemSteamJetpack.isUsable()) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.steamJetpack),
                    "IFI", "BLB", "I I", 'I', iron, 'F', Blocks.field_150460_al, 'B', Items.field_151133_ar, 'L', leather));
        }
        // A bow on an iron stock, wound by a clock; the bolts are arrows with an iron head.
        if (ConfigHandler.CROSSBOW_ENABLED) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.cwxbow),
                    "III", "SBS", " C ", 'I', iron, 'S', Items.field_151007_F, 'B', Items.field_151031_f, 'C', Items.field_151113_aN));
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.bolt, 4),
                    "I", "S", "F", 'I', iron, 'S', Items.field_151055_y, 'F', Items.field_151008_G));
        }
        // Wool of any colour in a leather shell.
        if (ConfigHandler.SLEEPINGBAG_ENABLED) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModBlocks.blockSleepingBag),
                    "WWW", "LLL", 'W', Blocks.field_150325_L, 'L', leather));
        }
        // Iron boots on two pistons.
        if (ConfigHandler.PISTONBOOTS_ENABLED) {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.pistonBoots),
                    "I I", "P P", 'I', iron, 'P', Blocks.field_150331_J));
        }
    }

    /**
     * The Inflatable Boat per recipes.boat: chambers of leather and a slime ball, or of three rubber
     * (two chambers); five chambers, string and a Hose Nozzle make the boat; a piston, a furnace and
     * Hydro Blades, or an electric motor and Hydro Blades, make it motorized. The mode decides
     * whether a part's rubber or motor variant joins or replaces its vanilla recipe.
     */
    private static void addBoatRecipes() {
        BoatRecipeRules.Mode mode = ConfigHandler.BOAT_RECIPE_MODE;
        ItemStack chamber = new ItemStack(ModItems.inflatableChamber);
        List<String> rubbers = TechParts.presentOres(ConfigHandler.BOAT_RUBBER);
        if (BoatRecipeRules.vanillaRecipe(mode, !rubbers.isEmpty())) {
            GameRegistry.addRecipe(new ShapedOreRecipe(chamber, "LSL", 'L', Items.field_151116_aA, 'S', Items.field_151123_aH));
        }
        if (BoatRecipeRules.technicalRecipe(mode, !rubbers.isEmpty())) {
            for (String rubber : rubbers) {
                GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.inflatableChamber, 2), "RRR", 'R', rubber));
            }
        }
        ItemStack boat = new ItemStack(ModItems.inflatableBoat);
        GameRegistry.addRecipe(new ShapelessOreRecipe(boat,
                chamber, chamber, chamber, chamber, chamber, Items.field_151007_F, ModItems.hoseNozzle));
        ItemStack motorized = new ItemStack(ModItems.inflatableBoat, 1, ItemInflatableBoat.MOTORIZED);
        List<Object> motors = TechParts.find(ConfigHandler.BOAT_MOTORS);
        if (BoatRecipeRules.vanillaRecipe(mode, !motors.isEmpty())) {
            GameRegistry.addRecipe(new ShapelessOreRecipe(motorized,
                    boat, Blocks.field_150331_J, Blocks.field_150460_al, ModItems.hydroBlades));
        }
        if (BoatRecipeRules.technicalRecipe(mode, !motors.isEmpty())) {
            for (Object motor : motors) {
                GameRegistry.addRecipe(new ShapelessOreRecipe(motorized, boat, motor, ModItems.hydroBlades));
            }
        }
        // Four iron blades on a stick.
        GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(ModItems.hydroBlades),
                "I I", " S ", "I I", 'I', Items.field_151042_j, 'S', Items.field_151055_y));
    }
}
