// Stand-in of Minecraft 1.20.1 (stubs/): a count of one item.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class ItemStack {
    private final Item item;
    private int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() {
        return item;
    }

    public int m_41613_() {
        return count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public boolean m_41619_() {
        // Only the count is checked, while Minecraft also treats a stack of air as empty.
        return count <= 0;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
