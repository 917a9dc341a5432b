// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;
    private int count;

    public ItemStack(Item item) {
        this.item = item;
        this.count = item == null ? 0 : 1;
    }

    /**
     * Null for EMPTY here; the game gives air when empty.
     */
    public Item getItem() { return item; }

    public boolean isEmpty() { return count <= 0; }

    public void shrink(int n) { count -= n; }

    @Override public String toString() { return isEmpty() ? "empty" : count + " " + DeferredRegister.IDS.get(item); }
}
