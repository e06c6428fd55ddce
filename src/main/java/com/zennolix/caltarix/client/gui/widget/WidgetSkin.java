/*
 * Base widget skin: it draws nothing, has layer 75 and no empty-slot tip; subclasses override what
 * they need.
 */
package com.zennolix.caltarix.client.gui.widget;

import com.zennolix.caltarix.common.layout.WidgetLayout;

public class WidgetSkin {
	public static final int DEFAULT_LAYER = 75;

	public int layer() {
		return DEFAULT_LAYER;
	}

	public void paint(BackgroundComposer c, WidgetLayout layout, int widget) {
	}

	public void paintOver(BackgroundComposer c, WidgetLayout layout, int widget) {
	}

	public String emptyTip() {
		return null;
	}
}
