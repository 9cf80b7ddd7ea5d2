// Stand-in of Minecraft 1.20.1 (stubs/): the client: screen, sound manager, client tick.
package net.minecraft.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft implements Executor {
    private static final SoundEvent MENU_MUSIC = SoundEvent.m_262824_(new ResourceLocation("minecraft", "music.menu"));
    private static Minecraft instance;

    public final int width;
    public final int height;
    public final Font f_91062_ = new Font();
    public Screen f_91080_;
    // set by the host: the title screen's Singleplayer and Quit Game buttons run these
    public Runnable singleplayerAction;
    public Runnable quitAction;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private boolean menuMusicTried;
    private int mouseX;
    private int mouseY;

    public Minecraft(int width, int height) {
        this.width = width;
        this.height = height;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    // runs on the next client tick
    @Override
    public void execute(Runnable task) {
        // The task is always queued for the next tick here, while vanilla's execute runs it at
        // once when called on the client thread outside another task.
        tasks.add(task);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public void m_91152_(Screen screen) {
        if (screen != null) {
            ScreenEvent.Opening event = new ScreenEvent.Opening(screen);
            MinecraftForge.EVENT_BUS.post(event);
            screen = event.getNewScreen();
        }
        Screen old = f_91080_;
        if (old != null) {
            old.m_7861_();
        }
        // A null screen stays null in this stub, while vanilla's setScreen puts a new title screen
        // in its place when no world is loaded.
        f_91080_ = screen;
        menuMusicTried = false;
        System.out.println("[screen] " + name(old) + " -> " + name(screen));
        if (screen != null) {
            screen.init(this, width, height);
        }
    }

    private static String name(Screen screen) {
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    // one client tick: queued tasks, the screen, the menu music, then one frame of the screen
    public void tick() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.poll().run();
        }
        if (f_91080_ != null) {
            f_91080_.m_86600_();
        }
        if (f_91080_ instanceof TitleScreen && !menuMusicTried) {
            menuMusicTried = true;
            soundManager.m_120367_(SimpleSoundInstance.m_119745_(MENU_MUSIC));
        }
        render(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
    }

    private BufferedImage render(BufferedImage image) {
        if (f_91080_ != null) {
            f_91080_.m_88315_(new GuiGraphics(image), mouseX, mouseY, 0.0F);
        }
        return image;
    }

    public boolean isPaused() {
        // Only the screen is checked here, while vanilla also needs a running singleplayer server
        // that is not opened to LAN.
        return f_91080_ != null && f_91080_.m_7043_();
    }

    public boolean mouseClick(double x, double y) {
        mouseX = (int) x;
        mouseY = (int) y;
        return f_91080_ != null && f_91080_.m_6375_(x, y, 0);
    }

    public boolean pressEscape() {
        if (f_91080_ == null || !f_91080_.m_6913_()) {
            return false;
        }
        m_91152_(null);
        return true;
    }

    public void screenshot(Path png) {
        try {
            if (png.toAbsolutePath().getParent() != null) {
                Files.createDirectories(png.toAbsolutePath().getParent());
            }
            ImageIO.write(render(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)), "png", png.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
