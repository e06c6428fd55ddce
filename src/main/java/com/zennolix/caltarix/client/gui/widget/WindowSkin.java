package com.zennolix.caltarix.client.gui.widget;

import com.zennolix.caltarix.common.layout.WidgetLayout;

/**
 * Paints the window background behind its widgets. The default paints nothing.
 */
public class WindowSkin {

    /**
     * This is WidgetSkins' starting window skin, so nothing is framed until another is set.
     */
    public void paint(BackgroundComposer composer, WidgetLayout layout) {
    }
}
