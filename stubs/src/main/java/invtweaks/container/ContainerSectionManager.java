// Stand-in for Inventory Tweaks: how it reads an open container through the API annotations.
package invtweaks.container;

import invtweaks.api.container.ChestContainer;
import invtweaks.api.container.ContainerSection;
import invtweaks.api.container.ContainerSectionCallback;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

/**
 * The sections and row width of an open container, as Inventory Tweaks takes them from a {@link ChestContainer}
 * class: its {@link ContainerSectionCallback} and {@link ChestContainer.RowSizeCallback} methods, else the
 * annotation's row size.
 */
public class ContainerSectionManager {
    private final Map<?, ?> sections;
    private final int rowSize;

    public ContainerSectionManager(Container container) throws ReflectiveOperationException {
        ChestContainer chest = container.getClass().getAnnotation(ChestContainer.class);
        Map<?, ?> found = null;
        int row = chest == null ? 9 : chest.rowSize();
        for (Method method : container.getClass().getMethods()) {
            if (method.isAnnotationPresent(ContainerSectionCallback.class)) found = (Map<?, ?>) method.invoke(container);
            if (method.isAnnotationPresent(ChestContainer.RowSizeCallback.class)) row = (Integer) method.invoke(container);
        }
        this.sections = found;
        this.rowSize = row;
    }

    /** The section's slots, or null when the container gives no sections of its own. */
    @SuppressWarnings("unchecked")
    public List<Slot> getSlots(ContainerSection section) {
        return sections == null ? null : (List<Slot>) sections.get(section);
    }

    public int rowSize() {
        return rowSize;
    }
}
