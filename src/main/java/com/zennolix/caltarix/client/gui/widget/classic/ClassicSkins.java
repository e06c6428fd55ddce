/*
 * Installs the classic screen's look into the shared tables of WidgetSkins: one guarded install
 * call interns the two gui textures, sets the window skin and the fallback, and registers a skin
 * for each classic and gear widget kind. The nested skins keep only texture ids and texel crop
 * positions, and at paint time place their crops relative to the layout's slot or box coordinates
 * through BackgroundComposer, first selecting the texture with use and then adding single crops or
 * tiled ones. Tanks and the result slot also draw a second set of pieces in paintOver.
 */
package com.zennolix.caltarix.client.gui.widget.classic;

import com.zennolix.caltarix.client.gui.widget.BackgroundComposer;
import com.zennolix.caltarix.client.gui.widget.FrameSkin;
import com.zennolix.caltarix.client.gui.widget.WidgetSkin;
import com.zennolix.caltarix.client.gui.widget.WidgetSkins;
import com.zennolix.caltarix.common.layout.WidgetLayout;
import com.zennolix.caltarix.common.layout.classic.ClassicWidgets;
import com.zennolix.caltarix.common.layout.gear.GearWidgets;
import com.zennolix.caltarix.util.Resources;

/**
 * The skins of the main screen, which reproduces the classic backpack GUI.
 *
 * <p>{@link #install} interns both textures and registers every skin, the fallback included; later
 * calls do nothing.
 */
public final class ClassicSkins {

    /**
     * Edge length of both gui textures in texels.
     */
    public static final int TEXTURE_SIZE = 256;

    /**
     * Texel origins of crops in the classic texture; each crop is placed one pixel above and left
     * of its first slot.
     */
    private static final int CRAFT_U = 151;
    private static final int CRAFT_V = 60;
    private static final int RESULT_U = 225;
    private static final int RESULT_V = 96;

    private static final int TOOL_U = 43;
    private static final int TOOL_V = 78;

    private static final int PLAYER_U = 43;
    private static final int PLAYER_V = 124;

    private static final int BUCKETS_LEFT_U = 5;
    /**
     * The right bucket column shares its u of 225 with the result slot crop.
     */
    private static final int BUCKETS_RIGHT_U = RESULT_U;
    private static final int BUCKETS_V = 6;
    private static final int BUCKETS_H = 48;

    private static final int TANK_LEFT_U = 24;
    private static final int TANK_RIGHT_U = 206;
    private static final int TANK_TOP_V = 6;
    /**
     * The body strip starts on the row right under the one texel top cap, at v 7.
     */
    private static final int TANK_BODY_V = TANK_TOP_V + 1;
    private static final int TANK_BODY_H = 25;
    private static final int TANK_MARK_V = 32;
    private static final int TANK_BOTTOM_V = 107;
    private static final int TANK_FRAME_W = 18;

    private static final int PIPE_U = 205;
    private static final int PIPE_V = 108;
    private static final int PIPE_W = 20;
    private static final int PIPE_H = 6;
    /**
     * Offsets from the result slot: the 20 wide pipe spans slotX - 21 to slotX - 2, so its right
     * end meets the result crop, which starts at slotX - 1.
     */
    private static final int PIPE_DX = -21;
    private static final int PIPE_DY = 11;

    /**
     * One slot cell with its border; the craft crop of 54 by 54 is a 3 by 3 grid of these and the
     * tool crop of 18 by 36 is a column of 2.
     */
    private static final int SLOT = 18;

    /**
     * Packed tint colours that replace NEUTRAL_TINT on the shared neutral frame crop.
     */
    private static final int QUIVER_TINT = 0xFFFFE6B3;

    private static final int ROPE_TINT = 0xFFFCD596;

    /**
     * Read and written only inside the synchronized install, so the class lock orders every
     * access; it is set before any texture or skin is registered.
     */
    private static boolean installed;

    private ClassicSkins() {
    }

    public static synchronized void install() {
        if (installed) {
            return;
        }

        installed = true;

        // The returned ids are indices into the WidgetSkins texture table, and every skin built
        // below stores one of these two.
        int classic = WidgetSkins.texture(Resources.guiTextures("guiBackpackNew"), TEXTURE_SIZE);
        int widgets = WidgetSkins.texture(Resources.guiTextures("guiBackpackWidgets"), TEXTURE_SIZE);

        WidgetSkins.window(new ClassicWindowSkin(classic));

        // The fallback itself: a kind nobody skinned draws this instead of vanishing.
        WidgetSkins.fallback(new FrameSkin(widgets, WidgetSkins.NEUTRAL_FRAME_U, WidgetSkins.NEUTRAL_FRAME_V, WidgetSkins.NEUTRAL_TINT, WidgetSkin.DEFAULT_LAYER, null));

        // Storage, fuel slot, player and hotbar all use the same player slot frame crop and differ
        // only in their layer.
        WidgetSkins.register(ClassicWidgets.STORAGE, new FrameSkin(classic, PLAYER_U, PLAYER_V, BackgroundComposer.WHITE, 10, null));
        WidgetSkins.register(ClassicWidgets.CRAFT, new BlockSkin(classic, CRAFT_U, CRAFT_V, 54, 54, 20));
        WidgetSkins.register(ClassicWidgets.RESULT, new ResultSkin(classic));
        WidgetSkins.register(ClassicWidgets.TOOLS, new BlockSkin(classic, TOOL_U, TOOL_V, 18, 36, 40));

        // Each tank kind gets its own TankSkin on the classic texture; the box param picks the
        // left or right art.
        WidgetSkins.register(ClassicWidgets.TANK, new TankSkin(classic));
        WidgetSkins.register(GearWidgets.FUEL_TANK, new TankSkin(classic));
        WidgetSkins.register(GearWidgets.AIR_TANK, new TankSkin(classic));
        // Registering a plain WidgetSkin makes get return it rather than the fallback, so the bar
        // draws no neutral frame.
        WidgetSkins.register(GearWidgets.BAR, new WidgetSkin());

        WidgetSkins.register(GearWidgets.FUEL_SLOT, new FrameSkin(classic, PLAYER_U, PLAYER_V, BackgroundComposer.WHITE, 30, null));

        WidgetSkins.register(ClassicWidgets.ROPE, new FrameSkin(widgets, WidgetSkins.NEUTRAL_FRAME_U, WidgetSkins.NEUTRAL_FRAME_V, ROPE_TINT, 60, null));
        WidgetSkins.register(ClassicWidgets.QUIVER, new FrameSkin(widgets, WidgetSkins.NEUTRAL_FRAME_U, WidgetSkins.NEUTRAL_FRAME_V, QUIVER_TINT, 70, "caltarix:gui.quiver.slot"));

        WidgetSkins.register(ClassicWidgets.PLAYER, new FrameSkin(classic, PLAYER_U, PLAYER_V, BackgroundComposer.WHITE, 80, null));
        WidgetSkins.register(ClassicWidgets.HOTBAR, new FrameSkin(classic, PLAYER_U, PLAYER_V, BackgroundComposer.WHITE, 90, null));

        // Kinds that draw no background of their own.
        WidgetSkins.register(ClassicWidgets.BUTTON, new WidgetSkin());
        WidgetSkins.register(ClassicWidgets.TOGGLE, new WidgetSkin());
        WidgetSkins.register(ClassicWidgets.SORT, new WidgetSkin());
        WidgetSkins.register(ClassicWidgets.LOCK, new WidgetSkin());
    }

    /**
     * A slot background drawn as one crop of a texture.
     */
    static final class BlockSkin extends WidgetSkin {

        private final int texture;
        private final int u;
        private final int v;
        private final int w;
        private final int h;
        private final int layer;

        /**
         * The crop origin and its width and height are texel values in the given texture.
         */
        BlockSkin(int texture, int u, int v, int w, int h, int layer) {
            this.texture = texture;
            this.u = u;
            this.v = v;
            this.w = w;
            this.h = h;
            this.layer = layer;
        }

        @Override
        public int layer() {
            return layer;
        }

        @Override
        public void paint(BackgroundComposer composer, WidgetLayout layout, int box) {
            // Only the first slot's position is used, so the crop has to be sized to cover the
            // whole box, as 54 by 54 does for a 3 by 3 grid.
            int slot = layout.slotFirst(box);

            // The crop starts one pixel above and left of the first slot, taking in its border.
            composer.use(texture, BackgroundComposer.WHITE).add(layout.slotX(slot) - 1, layout.slotY(slot) - 1, u, v, w, h);
        }
    }

    /**
     * The crafting result slot, with a pipe piece drawn over the area to its lower left.
     */
    static final class ResultSkin extends WidgetSkin {

        private final int texture;

        ResultSkin(int texture) {
            this.texture = texture;
        }

        @Override
        public int layer() {
            return 30;
        }

        @Override
        public void paint(BackgroundComposer composer, WidgetLayout layout, int box) {
            int slot = layout.slotFirst(box);

            // An 18 by 18 cell starting one pixel above and left of the slot.
            composer.use(texture, BackgroundComposer.WHITE).add(layout.slotX(slot) - 1, layout.slotY(slot) - 1, RESULT_U, RESULT_V, SLOT, SLOT);
        }

        @Override
        public void paintOver(BackgroundComposer composer, WidgetLayout layout, int box) {
            int slot = layout.slotFirst(box);

            // Example: a slot at (120, 30) gets the pipe at (99, 41), 20 wide and 6 high.
            composer.use(texture, BackgroundComposer.WHITE).add(layout.slotX(slot) + PIPE_DX, layout.slotY(slot) + PIPE_DY, PIPE_U, PIPE_V, PIPE_W, PIPE_H);
        }
    }

    /**
     * A fluid tank: the bucket slots behind it, and the tank frame with its level marks on top.
     */
    static final class TankSkin extends WidgetSkin {

        private final int texture;

        TankSkin(int texture) {
            this.texture = texture;
        }

        @Override
        public int layer() {
            return 50;
        }

        @Override
        public void paint(BackgroundComposer composer, WidgetLayout layout, int box) {
            // A tank with no slots still gets its frame from paintOver.
            if (layout.slots(box) == 0) {
                // No bucket slots to draw behind.
                return;
            }

            int slot = layout.slotFirst(box);
            // A param of 0 selects the left bucket column at u 5; any other value selects the
            // right one at u 225.
            int u = layout.param(box) == 0 ? BUCKETS_LEFT_U : BUCKETS_RIGHT_U;

            composer.use(texture, BackgroundComposer.WHITE).add(layout.slotX(slot) - 1, layout.slotY(slot) - 1, u, BUCKETS_V, SLOT, BUCKETS_H);
        }

        @Override
        public void paintOver(BackgroundComposer composer, WidgetLayout layout, int box) {
            int u = layout.param(box) == 0 ? TANK_LEFT_U : TANK_RIGHT_U;
            int h = layout.h(box);
            // The frame sits one pixel up and left of the box, matching the slot crops, and is 18
            // wide.
            int x = layout.x(box) - 1;
            int y = layout.y(box) - 1;

            composer.use(texture, BackgroundComposer.WHITE);
            composer.add(x, y, u, TANK_TOP_V, TANK_FRAME_W, 1);
            // Tiles the 25 row body strip over h rows starting at the box's own top; for h of 50
            // that is two copies.
            composer.repeat(x, y + 1, TANK_FRAME_W, h, u, TANK_BODY_V, TANK_FRAME_W, TANK_BODY_H);

            // Level marks at each quarter of the tank height.
            for (int q = 1; q <= 3; q++) {
                // Integer division rounds down: for h of 50 the marks land 12, 25 and 37 rows
                // below the box top.
                composer.add(x, layout.y(box) + h * q / 4, u, TANK_MARK_V, TANK_FRAME_W, 1);
            }

            // The body covers rows y through y + h - 1, so the bottom cap goes on the next row,
            // making the frame h + 2 rows high.
            composer.add(x, layout.y(box) + h, u, TANK_BOTTOM_V, TANK_FRAME_W, 1);
        }
    }
}
