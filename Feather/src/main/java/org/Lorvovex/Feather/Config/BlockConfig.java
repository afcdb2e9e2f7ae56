/*
 * Keeps the clear-water flag in one shared instance, which the first getInstance call reads from
 * its JSON file, or writes that file with the defaults if it is missing.
 */
package org.Lorvovex.Feather.Config;

/**
 * Block tweaks, stored as feather_block.json.
 */
public class BlockConfig extends JsonConfig {

    private static BlockConfig INSTANCE;

    public boolean clearWater = false;

    private BlockConfig() {
        super("feather_block.json");
    }

    public static BlockConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new BlockConfig().read();
        return INSTANCE;
    }
}
