package com.zennolix.caltarix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zennolix.caltarix.config.ConfigHandler;
import com.zennolix.caltarix.reference.BackpackNames;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.common.config.ConfigElement;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A check over the tree: every lang key, sound and texture that the code names, in the forms the code builds them,
 * is in src/main/resources/assets/caltarix. Names are read off the sources, and off what the mod registers at its
 * start where a name is built from a registered part.
 */
class AssetsTest {

    static final Path ASSETS = Paths.get("src/main/resources/assets/caltarix");

    /**
     * The values of the keys and textures the code builds from a literal and a value, by the literal (or the call
     * whose argument is not a literal). A form not listed here fails the check until its values are listed.
     */
    static final Map<String, List<String>> BUILT = Map.of(
            "caltarix:messages.death.", List.of("grave", "placed", "dropped"),
            "caltarix:messages.boat.motor.", List.of("on", "off", "nofuel", "notonwater"),
            "caltarix:tooltip.hose.mode.", List.of("suck", "spill", "drink"),
            "modelTextures(colorOf", Arrays.asList(BackpackNames.backpackNames));

    static final Pattern LANG = Pattern.compile(
            "(func_94245_a\\(\\s*)?\"(container\\.caltarix:\\w+|caltarix:[a-z]+\\.[\\w.]*|keys\\.caltaRix\\.[\\w.]+)\"(\\s*\\+)?");
    static final Pattern DEATH = Pattern.compile("DamageSource\\(\"(\\w+)\"");
    static final Pattern PLAY = Pattern.compile(
            "(?:func_72956_a|func_72908_a|func_85030_a|func_72980_b)\\([^;]*\"caltarix:(\\w+)\"");
    static final Pattern SOUND_CONSTANT = Pattern.compile("String \\w*SOUND\\w* = \"(?:caltarix:)?(\\w+)\";");
    static final Pattern LOCATION = Pattern.compile(
            "new ResourceLocation\\(\"caltarix\"(?:\\.toLowerCase\\(\\))?,\\s*\"([\\w/.]+)\"\\)");
    static final Pattern RESOURCES = Pattern.compile("Resources\\.(gui|model)Textures\\((?:\"(\\w+)\"|(\\w+))");

    @TempDir
    static Path game;
    static String sources;

    @BeforeAll
    static void start() throws Exception {
        Host.start(game.toFile());
        StringBuilder all = new StringBuilder();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
                all.append(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).append('\n');
            }
        }
        sources = all.toString();
    }

    /** The values a built form takes; an unlisted form is reported as missing under its own name. */
    static List<String> built(String form, Set<String> missing) {
        List<String> values = BUILT.get(form);
        if (values == null) missing.add("(built form not listed in AssetsTest.BUILT) " + form);
        return values == null ? List.of() : values;
    }

    @Test
    void theLangFileHoldsEveryKeyTheCodeShows() throws IOException {
        Set<String> lang = new TreeSet<>();
        for (String line : Files.readAllLines(ASSETS.resolve("lang/en_US.lang"))) {
            if (!line.startsWith("#") && line.contains("=")) lang.add(line.substring(0, line.indexOf('=')));
        }
        Set<String> keys = new TreeSet<>();
        Set<String> missing = new TreeSet<>();
        Matcher m = LANG.matcher(sources);
        while (m.find()) {
            if (m.group(1) != null) continue; // an icon name
            if (m.group(3) == null) keys.add(m.group(2));
            else for (String value : built(m.group(2), missing)) keys.add(m.group(2) + value);
        }
        m = DEATH.matcher(sources);
        while (m.find()) keys.add("death.attack." + m.group(1));
        // Item and block names as the game shows a stack: its unlocalized name and ".name".
        for (String name : Item.field_150901_e.func_148742_b()) {
            if (!name.startsWith(ConfigHandler.ROOT + ":")) continue;
            Item item = (Item) Item.field_150901_e.func_82594_a(name);
            List<ItemStack> stacks = new ArrayList<>();
            item.func_150895_a(item, null, stacks);
            for (ItemStack stack : stacks) keys.add(stack.func_77977_a() + ".name");
        }
        for (Fluid fluid : FluidRegistry.getRegisteredFluids().values()) {
            if (fluid.getClass().getName().startsWith("com.zennolix.caltarix.")) keys.add(fluid.getUnlocalizedName());
        }
        // The config screen shows each category under its qualified name.
        List<ConfigElement> screens = new ArrayList<>(List.of(new ConfigElement(ConfigHandler.config.getCategory(ConfigHandler.ROOT))));
        for (int i = 0; i < screens.size(); i++) {
            if (screens.get(i).category == null) continue;
            keys.add(screens.get(i).category.getQualifiedName());
            screens.addAll(screens.get(i).getChildElements());
        }
        for (String key : keys) {
            if (!lang.contains(key)) missing.add(key);
        }
        assertEquals(Set.of(), missing);
    }

    @Test
    void soundsJsonNamesEverySoundTheCodePlays() throws IOException {
        String json = Files.readString(ASSETS.resolve("sounds.json"));
        Set<String> missing = new TreeSet<>();
        for (Pattern p : List.of(PLAY, SOUND_CONSTANT, LOCATION)) {
            Matcher m = p.matcher(sources);
            while (m.find()) {
                String sound = m.group(1);
                if (!sound.contains(".") && !json.contains("\"" + sound + "\":")) missing.add(sound);
            }
        }
        assertEquals(Set.of(), missing);
    }

    @Test
    void everyTextureTheCodeNamesHasAnImage() {
        Set<String> paths = new TreeSet<>();
        Set<String> missing = new TreeSet<>();
        Matcher m = LOCATION.matcher(sources);
        while (m.find()) {
            if (m.group(1).endsWith(".png")) paths.add(m.group(1));
        }
        m = RESOURCES.matcher(sources);
        while (m.find()) {
            List<String> names = m.group(2) != null ? List.of(m.group(2))
                    : built(m.group(1) + "Textures(" + m.group(3), missing);
            for (String name : names) paths.add((m.group(1).equals("gui") ? "textures/gui/" : "textures/models/") + name + ".png");
        }
        // Icons, as the host's atlases ask every block and item for theirs.
        for (String name : Block.field_149771_c.func_148742_b()) {
            if (name.startsWith(ConfigHandler.ROOT + ":")) {
                ((Block) Block.field_149771_c.func_82594_a(name)).func_149651_a(atlas("textures/blocks/", paths));
            }
        }
        for (String name : Item.field_150901_e.func_148742_b()) {
            if (name.startsWith(ConfigHandler.ROOT + ":")) {
                ((Item) Item.field_150901_e.func_82594_a(name)).func_94581_a(atlas("textures/items/", paths));
            }
        }
        for (String path : paths) {
            if (!Files.isRegularFile(ASSETS.resolve(path))) missing.add(path);
        }
        // Each of the mod's own fluids has its icon once the atlases are made.
        for (Fluid fluid : FluidRegistry.getRegisteredFluids().values()) {
            if (fluid.getClass().getName().startsWith("com.zennolix.caltarix.") && fluid.getStillIcon() == null) {
                missing.add("icon of " + fluid.getName());
            }
        }
        assertEquals(Set.of(), missing);
    }

    /** An atlas that notes the path of each icon of the mod's domain it is asked for. */
    static IIconRegister atlas(String folder, Set<String> paths) {
        TextureMap icons = new TextureMap();
        return name -> {
            if (name.startsWith(ConfigHandler.ROOT + ":")) paths.add(folder + name.substring(name.indexOf(':') + 1) + ".png");
            return icons.func_94245_a(name);
        };
    }
}
