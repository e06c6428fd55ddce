// Stand-in for the host (Minecraft 1.7.10 / Forge / FML): only what caltarix calls.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** A block with a tile entity (see Block.hasTileEntity / createTileEntity). */
public abstract class BlockContainer extends Block implements ITileEntityProvider {
    protected BlockContainer(Material material) {
        super(material);
    }
}
