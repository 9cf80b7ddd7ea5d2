/*
 * Checks what a login brings on a dedicated server: the first-join video packet, sent once per
 * player in a world and not sent while its switch is off, and a one-time stack of 64 tacos given
 * to a player with one particular name. Each test joins players by name through TestHost and
 * counts log lines. The gift test also builds a player directly and posts the login event, to
 * reach the case where the gift does not fit.
 */
package com.evtenia.capnclarks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtenia.capnclarks.registry.ModItems;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What a login brings (the video packet and the taco gift), on the dedicated server start.
 */
class LoginTest {
	private static ServerLevel level;

	@BeforeAll
	static void boot() {
		level = TestHost.start(Dist.DEDICATED_SERVER).m_129783_();
	}

	/**
	 * Counts the logged sends of the video packet to that player name.
	 */
	private static long videos(List<String> log, String name) {
		return TestHost.count(log, "[network] capn_clarks:main sent ShowFirstJoinVideoPacket #0 to " + name);
	}

	@Test
	void firstLoginInTheWorldSendsTheVideoOnce() {
		// Leaving and joining again does not resend, so the shown list is kept across sessions.
		assertEquals(1, videos(TestHost.run("join Steve", "leave Steve", "join Steve"), "Steve"));
		// the shown players survive a save and reload of the world's data
		level.m_8895_().m_78151_();
		level.m_8895_().unload();
		assertEquals(0, videos(TestHost.run("leave Steve", "join Steve"), "Steve"));
		// with the switch off nothing is sent, nor marked as shown
		assertEquals(0, videos(TestHost.run("captainclark_config first_join_video false", "join Alex", "leave Alex"), "Alex"));
		assertEquals(1, videos(TestHost.run("captainclark_config first_join_video true", "join Alex"), "Alex"));
	}

	@Test
	void tacofanGetsTheTacosOnce() {
		// Two joins under the gift name and one under a shorter name give one greeting and one
		// "got 64", so the gift is given once and not by prefix.
		List<String> log = TestHost.run("join TacoFan", "leave TacoFan", "join TacoFan", "join Taco");
		assertEquals(64, level.m_6907_().stream().filter(p -> p.describe().equals("TacoFan")).findFirst().orElseThrow().m_150109_().count(ModItems.VALUABLE_TACO_BELL.get()));
		assertEquals(1, TestHost.count(log, "[chat] to TacoFan: HEY TACOFAN! Love your content!!"));
		assertEquals(1, TestHost.count(log, "got 64"));

		// a full inventory: the stack is dropped at the player's feet
		ServerPlayer full = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "TACOFAN"));
		for (int i = 0; i < 36; i++) {
			full.m_150109_().m_36054_(new ItemStack(ModItems.PIRATE_CLARK_SPAWN_EGG.get(), 64));
		}
		level.m_7967_(full);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(full));
		// Takes the first item entity in the level, and expects it to be the dropped tacos.
		ItemStack dropped = level.allEntities().stream().filter(ItemEntity.class::isInstance).map(e -> ((ItemEntity) e).m_32055_()).findFirst().orElseThrow();
		assertEquals(ModItems.VALUABLE_TACO_BELL.get(), dropped.m_41720_());
		assertEquals(64, dropped.m_41613_());
	}
}
