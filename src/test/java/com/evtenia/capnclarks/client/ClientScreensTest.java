/*
 * Follows a player through the client: the intro slideshow, the title screen, the first-join
 * video, and leaving back to the title. The four @Order tests rely on each other's state, and
 * vanillaMusicIsMuted, which has no order, runs last. draw renders the open screen into a
 * recording GuiGraphics and returns the blitted paths and fill colours as one string for
 * assertDraws to search. It also keeps each path's pose in blits for the scale and position
 * checks. Counts over TestHost.log() span the whole run, so once-per-run music is checked across
 * tests.
 */
package com.evtenia.capnclarks.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtenia.capnclarks.TestHost;
import com.evtenia.capnclarks.client.screen.ClientScreens;
import com.evtenia.capnclarks.config.CapnConfig;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.api.distmarker.Dist;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The client screens and music on the client start, in the order a player meets them.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientScreensTest {
	private static Minecraft mc;
	/**
	 * Insertion order keeps the textures in drawing order; a path blitted twice keeps only its
	 * last pose.
	 */
	private static final Map<String, Matrix4f> blits = new LinkedHashMap<>();

	@BeforeAll
	static void boot() {
		TestHost.start(Dist.CLIENT);
		mc = Minecraft.m_91087_();
	}

	@AfterAll
	static void findsEveryAsset() {
		assertEquals(List.of(), TestHost.log().stream().filter(line -> line.contains(" missing ")).toList());
	}

	// Draws the open screen into a GuiGraphics that records each blit (path -> pose) and fill.
	private static String draw() {
		blits.clear();
		List<String> fills = new ArrayList<>();
		mc.f_91080_.m_88315_(new GuiGraphics(new BufferedImage(854, 480, 1)) {
			@Override
			public void m_280163_(ResourceLocation id, int x, int y, float u, float v, int w, int h, int tw, int th) {
				// A copy, so later changes to the pose do not alter the recorded one.
				blits.put(id.m_135815_(), new Matrix4f(m_280168_().pose()));
			}

			@Override
			public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
				// Colours are logged in hex with the alpha first; toHexString drops leading zeros.
				fills.add(Integer.toHexString(argb));
			}
		}, 0, 0, 0);
		return blits.keySet() + " " + fills;
	}

	private static void assertDraws(String part) {
		String drawn = draw();
		assertTrue(drawn.contains(part), drawn);
	}

	@Test
	@Order(1)
	void introPlaysItsSlidesThenOpensTheTitleScreen() {
		// a slide every 108 ticks, the last one clamped; fades at the start and around each change
		TestHost.run("tick 9");
		assertDraws("[textures/gui/intro_backrooms_slideshow.png, textures/gui/intro_credit_0.png] [26000000]");
		TestHost.run("tick 41");
		assertDraws("credit_0.png] []");
		TestHost.run("tick 57");
		assertDraws("credit_0.png] [8c000000]");
		TestHost.run("tick 1");
		assertDraws("credit_1.png] [b4000000]");
		TestHost.run("tick 7");
		assertDraws("credit_1.png] [28000000]");
		// The total is now 433 ticks: 433 / 108 = 4 would be a fifth slide, so it clamps to
		// credit_3. The totals 107, 108 and 115 above sit just around the change at 108.
		TestHost.run("tick 318");
		assertDraws("credit_3.png] [a0000000]");
		List<String> log = TestHost.run("key escape", "tick 1");
		assertEquals("[screen] BackroomsIntroScreen -> CapnTitleScreen", log.get(0));
		assertEquals(1, TestHost.count(TestHost.log(), "played capn_clarks:intro_backrooms"));
	}

	@Test
	@Order(2)
	void titleScreenHasItsLookToggleAndWorkingButtons() {
		assertDraws("[textures/gui/main_menu_background.png, textures/gui/mod_title_screen.png] [");
		Matrix4f title = blits.get("textures/gui/mod_title_screen.png");
		assertEquals(0.2839F, title.m00(), 1e-4);
		assertEquals(318, title.m30());
		assertEquals(48, title.m31());
		// the title scale is clamped to 0.22..0.72; the toggle sits 8 px from the right, at least at x 6
		mc.f_91080_.init(mc, 4000, 4000);
		draw();
		assertEquals(0.72F, blits.get("textures/gui/mod_title_screen.png").m00());
		mc.f_91080_.init(mc, 100, 100);
		draw();
		assertEquals(0.22F, blits.get("textures/gui/mod_title_screen.png").m00());
		// At 100 wide, the box would start left of 6, so it starts at 6: a click at x 5 misses,
		// and x 6 toggles to the plain look with no textures.
		TestHost.run("click 5 8", "click 6 8");
		assertDraws("[] [ff1b1b24");
		// at 854 x 480 the toggle's box is 708..846 x 8..28, edges included
		mc.f_91080_.init(mc, 854, 480);
		// The box's right edge is 854 - 8 = 846 and its left edge 846 - 138 = 708. The first click
		// lands on the corner inside and toggles back; the other three are one pixel outside and
		// miss.
		TestHost.run("click 846 28", "click 847 28", "click 708 29", "click 707 8");
		assertDraws("main_menu_background");
		TestHost.run("click 708 8");
		assertDraws("[] [ff1b1b24");
		// Toggled back to the textured look for the tests that follow.
		TestHost.run("click 708 8");

		// 427 is the middle of 854; the button there joins the world.
		assertTrue(TestHost.run("click 427 178").contains("[server] Dev joined the game"));
		assertEquals(1, TestHost.count(TestHost.log(), "played capn_clarks:main_menu_music"));
	}

	@Test
	@Order(3)
	void firstJoinVideoPlaysItsFramesOnce() {
		assertEquals(1, TestHost.count(TestHost.log(), "ShowFirstJoinVideoPacket handled on the client"));
		List<String> log = TestHost.run("tick 1");
		assertTrue(log.contains("[screen] none -> GameVideoScreen"));
		assertTrue(log.contains("[client sound] played capn_clarks:game_video_sound"));
		// frame 1 + ticks * 300 / 606
		assertDraws("ezgif-frame-001.png");
		TestHost.run("tick 2");
		assertDraws("ezgif-frame-002.png");
		// With integer division: after 3 ticks 1 + 900 / 606 = 2, after 303 ticks 1 + 90900 / 606
		// = 151, and after 605 ticks 1 + 181500 / 606 = 300. The 606th tick closes the video.
		TestHost.run("tick 300");
		assertDraws("ezgif-frame-151.png");
		TestHost.run("tick 302");
		assertDraws("ezgif-frame-300.png");
		assertEquals(List.of("[client sound] stopped capn_clarks:game_video_sound", "[screen] GameVideoScreen -> none"),
				TestHost.run("tick 1"));

		// Skip, and Esc, close it and stop its sound too
		for (String close : List.of("click 427 456", "key escape")) {
			// Opens the video directly, without the packet, once for each way of closing it.
			ClientScreens.showFirstJoinVideo();
			log = TestHost.run("tick 1", close);
			assertTrue(log.contains("[client sound] stopped capn_clarks:game_video_sound"), close);
			assertTrue(log.contains("[screen] GameVideoScreen -> none"), close);
		}

		log = TestHost.run("leave Dev", "join Dev", "tick 1");
		// Joining again shows no video, because it plays only on the first join.
		assertEquals(0, TestHost.count(log, "FirstJoinVideo") + TestHost.count(log, "GameVideoScreen"));
	}

	@Test
	@Order(4)
	void introAndMenuMusicOncePerRunAndVanillaMenuWhenSwitchedOff() {
		assertTrue(TestHost.run("leave Dev").contains("[screen] none -> CapnTitleScreen"));
		assertEquals(1, TestHost.count(TestHost.log(), "played capn_clarks:main_menu_music"));

		CapnConfig.MAIN_MENU_REPLACEMENT_ENABLED.set(false);
		assertTrue(TestHost.run("join Dev", "leave Dev").contains("[screen] none -> TitleScreen"));
	}

	@Test
	void vanillaMusicIsMuted() {
		for (String id : List.of("music.game", "ui.button.click")) {
			mc.m_91106_().m_120367_(SimpleSoundInstance.m_119745_(SoundEvent.m_262824_(new ResourceLocation("minecraft", id))));
		}
		List<String> log = TestHost.log();
		// Of the two sounds sent, only the music is muted; the button click still plays.
		assertEquals(0, TestHost.count(log, "played minecraft:music"));
		assertTrue(log.contains("[client sound] muted minecraft:music.game"));
		assertTrue(log.contains("[client sound] played minecraft:ui.button.click"));
	}
}
