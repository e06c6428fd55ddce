/*
 * Paints the classic window frame and field from one texture, using untiled 4 by 4 corner crops
 * and edge and field strips tiled to any length. paint selects the texture once with a white tint,
 * then either draws a single rectangle through paintSingle or, when the lower part is inset or
 * narrower, draws the upper rectangle without a bottom edge, a 4 row band stepping in to the lower
 * part's sides, and the lower part with its own sides and bottom.
 */
package com.zennolix.caltarix.client.gui.widget.classic;

import com.zennolix.caltarix.client.gui.widget.BackgroundComposer;
import com.zennolix.caltarix.client.gui.widget.WindowSkin;
import com.zennolix.caltarix.common.layout.WidgetLayout;

/**
 * The classic backpack window frame.
 *
 * <p>Built from 4px corner caps and edge pieces tiled along their long side. When the lower part of
 * the layout is narrower than the upper one, a band joins the two and the lower part gets its own
 * flanks and bottom edge.
 */
public final class ClassicWindowSkin extends WindowSkin {

    private static final int EDGE = 4;
    private static final int TOP_LEFT_U = 0;
    private static final int TOP_LEFT_V = 0;
    private static final int TOP_U = EDGE;
    private static final int TOP_V = 0;
    private static final int TOP_LEN = 240;
    private static final int TOP_RIGHT_U = 244;
    private static final int TOP_RIGHT_V = 0;
    private static final int LEFT_U = 0;
    private static final int LEFT_V = EDGE;
    private static final int LEFT_LEN = 100;
    private static final int RIGHT_U = 244;
    private static final int RIGHT_V = EDGE;
    private static final int RIGHT_LEN = 100;
    private static final int BOTTOM_LEFT_U = 36;
    private static final int BOTTOM_LEFT_V = 200 + 3;
    private static final int BOTTOM_U = 40;
    private static final int BOTTOM_V = 200 + 3;
    private static final int BOTTOM_LEN = 168;
    private static final int BOTTOM_RIGHT_U = 208;
    private static final int BOTTOM_RIGHT_V = 200 + 3;
    // The 18px middle column of the field.
    private static final int FILL_U = BOTTOM_U + 2;
    /**
     * The field tile is 18 by 70 texels starting at (42, 6).
     */
    private static final int FILL_V = 6;
    private static final int FILL_W = 18;
    private static final int FILL_H = 70;

    private static final int BAND_V = 117;
    private static final int BAND_LEFT_CORNER_U = 0;
    private static final int BAND_LEFT_U = EDGE;
    private static final int BAND_LEFT_LEN = 29;
    private static final int BAND_LEFT_STEP_U = 33;
    private static final int BAND_RIGHT_STEP_U = 209;
    private static final int BAND_RIGHT_U = 215;
    private static final int BAND_RIGHT_LEN = 29;
    /**
     * Works out to 244, the same u as the right edge and top right corner, so the band's right
     * corner lines up with the frame's right column.
     */
    private static final int BAND_RIGHT_CORNER_U = BAND_RIGHT_U + BAND_RIGHT_LEN;
    // Width of the band pieces centred on the lower part's side edges.
    private static final int STEP = 6;

    private final int texture;

    public ClassicWindowSkin(int texture) {
        this.texture = texture;
    }

    @Override
    public void paint(BackgroundComposer composer, WidgetLayout layout) {
        // Every add and repeat below, including those in paintSingle, draws from this texture, so
        // this call has to come first.
        composer.use(texture, BackgroundComposer.WHITE);

        // Example: lowerX 0 and lowerWidth 176 on a 176 wide window give one plain rectangle;
        // lowerX 20 does not.
        if (layout.lowerX() <= 0 && layout.lowerWidth() >= layout.width()) {
            paintSingle(composer, layout);

            return;
        }

        int w = layout.width();
        int upper = layout.upperHeight();
        // The band takes the last 4 rows of the upper part, so the upper sides and field stop 4
        // rows earlier.
        int bandY = upper - EDGE;
        int lowerX = layout.lowerX();
        int lowerRight = lowerX + layout.lowerWidth();
        int bottomY = layout.height() - EDGE;

        composer.add(0, 0, TOP_LEFT_U, TOP_LEFT_V, EDGE, EDGE);
        composer.repeat(EDGE, 0, w - EDGE * 2, EDGE, TOP_U, TOP_V, TOP_LEN, EDGE);
        composer.add(w - EDGE, 0, TOP_RIGHT_U, TOP_RIGHT_V, EDGE, EDGE);

        // Sides and field run from below the top edge down to the band, bandY - 4 rows.
        composer.repeat(0, EDGE, EDGE, bandY - EDGE, LEFT_U, LEFT_V, EDGE, LEFT_LEN);
        composer.repeat(w - EDGE, EDGE, EDGE, bandY - EDGE, RIGHT_U, RIGHT_V, EDGE, RIGHT_LEN);
        composer.repeat(EDGE, EDGE, w - EDGE * 2, bandY - EDGE, FILL_U, FILL_V, FILL_W, FILL_H);

        // The band between the upper and the lower part, stepping in at the lower part's edges.
        composer.add(0, bandY, BAND_LEFT_CORNER_U, BAND_V, EDGE, EDGE);
        // Example: w 176, lowerX 20, lowerWidth 136 give lowerRight 156; the left run covers 4 to
        // 16, the step 17 to 22, the field 23 to 152, the right step 153 to 158, the right run 159
        // to 171 and the corner 172 to 175.
        composer.repeat(EDGE, bandY, lowerX - STEP / 2 - EDGE, EDGE, BAND_LEFT_U, BAND_V, BAND_LEFT_LEN, EDGE);
        composer.add(lowerX - STEP / 2, bandY, BAND_LEFT_STEP_U, BAND_V, STEP, EDGE);
        // Field texture here leaves the band open between the two steps, joining the upper field
        // to the lower one.
        composer.repeat(lowerX + STEP / 2, bandY, lowerRight - lowerX - STEP, EDGE, FILL_U, FILL_V, FILL_W, FILL_H);
        composer.add(lowerRight - STEP / 2, bandY, BAND_RIGHT_STEP_U, BAND_V, STEP, EDGE);
        composer.repeat(lowerRight + STEP / 2, bandY, w - EDGE - lowerRight - STEP / 2, EDGE, BAND_RIGHT_U, BAND_V, BAND_RIGHT_LEN, EDGE);
        composer.add(w - EDGE, bandY, BAND_RIGHT_CORNER_U, BAND_V, EDGE, EDGE);

        // The lower part's sides and field start at row upper, just under the band, and end above
        // its bottom edge.
        composer.repeat(lowerX, upper, EDGE, bottomY - upper, LEFT_U, LEFT_V, EDGE, LEFT_LEN);
        composer.repeat(lowerRight - EDGE, upper, EDGE, bottomY - upper, RIGHT_U, RIGHT_V, EDGE, RIGHT_LEN);
        composer.repeat(lowerX + EDGE, upper, lowerRight - lowerX - EDGE * 2, bottomY - upper, FILL_U, FILL_V, FILL_W, FILL_H);

        // The bottom edge spans only the lower part, from lowerX to lowerRight.
        composer.add(lowerX, bottomY, BOTTOM_LEFT_U, BOTTOM_LEFT_V, EDGE, EDGE);
        composer.repeat(lowerX + EDGE, bottomY, lowerRight - lowerX - EDGE * 2, EDGE, BOTTOM_U, BOTTOM_V, BOTTOM_LEN, EDGE);
        composer.add(lowerRight - EDGE, bottomY, BOTTOM_RIGHT_U, BOTTOM_RIGHT_V, EDGE, EDGE);
    }

    /**
     * Corners are fixed 4 by 4 crops, while the edges and field are tiled to fill w - 8 and h - 8.
     */
    private void paintSingle(BackgroundComposer composer, WidgetLayout layout) {
        int w = layout.width();
        int h = layout.height();

        composer.add(0, 0, TOP_LEFT_U, TOP_LEFT_V, EDGE, EDGE);
        composer.repeat(EDGE, 0, w - EDGE * 2, EDGE, TOP_U, TOP_V, TOP_LEN, EDGE);
        composer.add(w - EDGE, 0, TOP_RIGHT_U, TOP_RIGHT_V, EDGE, EDGE);

        composer.repeat(0, EDGE, EDGE, h - EDGE * 2, LEFT_U, LEFT_V, EDGE, LEFT_LEN);
        composer.repeat(w - EDGE, EDGE, EDGE, h - EDGE * 2, RIGHT_U, RIGHT_V, EDGE, RIGHT_LEN);
        composer.repeat(EDGE, EDGE, w - EDGE * 2, h - EDGE * 2, FILL_U, FILL_V, FILL_W, FILL_H);

        composer.add(0, h - EDGE, BOTTOM_LEFT_U, BOTTOM_LEFT_V, EDGE, EDGE);
        composer.repeat(EDGE, h - EDGE, w - EDGE * 2, EDGE, BOTTOM_U, BOTTOM_V, BOTTOM_LEN, EDGE);
        composer.add(w - EDGE, h - EDGE, BOTTOM_RIGHT_U, BOTTOM_RIGHT_V, EDGE, EDGE);
    }
}
