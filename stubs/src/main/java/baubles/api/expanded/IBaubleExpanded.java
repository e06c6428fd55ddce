// Stand-in for the Baubles API: only what caltarix calls.
package baubles.api.expanded;

import baubles.api.IBauble;
import net.minecraft.item.ItemStack;

/** A bauble that Baubles Expanded fits by its slot type names. */
public interface IBaubleExpanded extends IBauble {
    String[] getBaubleTypes(ItemStack itemstack);
}
