/*
 * A widget type whose only state is the control value passed in, which control() hands back for
 * the classic button and toggle ids.
 */
package com.zennolix.caltarix.inventory.widget.classic;

import com.zennolix.caltarix.inventory.widget.WidgetType;

/** One of the classic-panel buttons. */
public final class ControlWidget extends WidgetType
{
    private final WidgetType.Control control;

    public ControlWidget(WidgetType.Control control)
    {
        this.control = control;
    }

    @Override
    public WidgetType.Control control()
    {
        return control;
    }
}
