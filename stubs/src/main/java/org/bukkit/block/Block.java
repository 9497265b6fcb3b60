// Stand-in for the Paper server API, written from what the plugin calls; not shipped in the plugin jar.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.block.data.BlockData;

public class Block {

    private final Material type;
    private final BlockData data;

    public Block(Material type, BlockData data) {
        this.type = type;
        this.data = data;
    }

    public Material getType() {
        return type;
    }

    public BlockData getBlockData() {
        return data;
    }
}
