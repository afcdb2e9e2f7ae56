// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Only these few items exist here, each with a fixed English name, while the game registers every
 * item and takes names from translations.
 */
public class Items {
    public static final Item AIR = register("air", "Air", 0);
    public static final Item DIAMOND_SWORD = register("diamond_sword", "Diamond Sword", 1561);
    public static final Item NETHERITE_SWORD = register("netherite_sword", "Netherite Sword", 2031);
    public static final Item SHIELD = register("shield", "Shield", 336);
    public static final Item BOW = register("bow", "Bow", 384);
    public static final Item ARROW = register("arrow", "Arrow", 0);
    public static final Item GOLDEN_APPLE = register("golden_apple", "Golden Apple", 0);
    public static final Item COBBLESTONE = register("cobblestone", "Cobblestone", 0);
    public static final Item WATER_BUCKET = register("water_bucket", "Water Bucket", 0);
    public static final Item IRON_HELMET = register("iron_helmet", "Iron Helmet", 165);
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", "Iron Chestplate", 240);
    public static final Item IRON_LEGGINGS = register("iron_leggings", "Iron Leggings", 225);
    public static final Item IRON_BOOTS = register("iron_boots", "Iron Boots", 195);

    private static Item register(String id, String name, int maxDamage) {
        Item item = new Item(name, maxDamage);
        return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(id), item, item.builtInRegistryHolder());
    }

    /** Loads this class, so every item above is in the registry. */
    public static void bootstrap() {
    }
}
