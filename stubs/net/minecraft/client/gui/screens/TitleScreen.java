// Stand-in of Minecraft 1.20.1 (stubs/): the vanilla main menu.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.m_237113_("Title Screen"));
    }

    @Override
    protected void m_7856_() {
        int x = f_96543_ / 2 - 100;
        int y = f_96544_ / 4 + 48;
        // Runs the host's hook, or nothing while it is null, where vanilla opens the world
        // selection screen.
        add("Singleplayer", x, y, 200, () -> f_96541_.singleplayerAction);
        // These three buttons do nothing here, while in vanilla they open the multiplayer, Realms
        // and options screens.
        add("Multiplayer", x, y + 24, 200, () -> null);
        add("Minecraft Realms", x, y + 48, 200, () -> null);
        add("Options...", x, y + 84, 98, () -> null);
        add("Quit Game", x + 102, y + 84, 98, () -> f_96541_.quitAction);
    }

    // the hook is read when pressed, so the host may set it any time
    private void add(String label, int x, int y, int width, java.util.function.Supplier<Runnable> action) {
        m_142416_(Button.m_253074_(Component.m_237113_(label), b -> {
            Runnable run = action.get();
            if (run != null) {
                run.run();
            }
        }).m_252987_(x, y, width, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xFF1B1B24);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(f_96543_ / 2.0F, 30.0F, 0.0F);
        graphics.m_280168_().m_85841_(4.0F, 4.0F, 1.0F);
        graphics.m_280056_(f_96547_, "MINECRAFT", -f_96547_.width("MINECRAFT") / 2, 0, 0xFFFFFF, true);
        graphics.m_280168_().m_85849_();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    public boolean m_6913_() {
        return false;
    }
}
