// Stand-in of Minecraft 1.20.1 (stubs/): a player's 36 slots.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final ItemStack[] items = new ItemStack[36];
    private final Player player;

    public Inventory(Player player) {
        this.player = player;
    }

    // fills matching stacks, then empty slots; shrinks the stack by what fit and is true when all fit
    public boolean m_36054_(ItemStack stack) {
        int before = stack.m_41613_();
        int max = stack.m_41720_().maxStackSize();
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int slot = 0; slot < items.length && !stack.m_41619_(); slot++) {
                ItemStack held = items[slot];
                // Matches on item alone; vanilla also requires equal tags.
                if (pass == 0 && held != null && held.m_41720_() == stack.m_41720_()) {
                    int moved = Math.min(stack.m_41613_(), max - held.m_41613_());
                    held.m_41764_(held.m_41613_() + moved);
                    stack.m_41764_(stack.m_41613_() - moved);
                } else if (pass == 1 && held == null) {
                    int moved = Math.min(stack.m_41613_(), max);
                    items[slot] = new ItemStack(stack.m_41720_(), moved);
                    stack.m_41764_(stack.m_41613_() - moved);
                }
            }
        }
        if (stack.m_41613_() < before) {
            System.out.println("[inventory] " + player.m_36316_().getName() + " got " + (before - stack.m_41613_()) + " " + stack.m_41720_());
        }
        return stack.m_41619_();
    }

    public int count(net.minecraft.world.item.Item item) {
        int total = 0;
        for (ItemStack held : items) {
            total += held != null && held.m_41720_() == item ? held.m_41613_() : 0;
        }
        return total;
    }
}
