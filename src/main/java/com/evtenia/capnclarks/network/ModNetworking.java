/*
 * Sets up one Forge SimpleChannel and a single client-bound message that the server sends to one
 * player. register must run before sendFirstJoinVideo, and it hands out ids from packetId in call
 * order, starting at 0.
 */
package com.evtenia.capnclarks.network;

import com.evtenia.capnclarks.CapnClarks;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ModNetworking {
	private static final String PROTOCOL_VERSION = "1";
	/**
	 * Both version checks accept only the exact string "1", so a peer reporting any other protocol
	 * string is refused.
	 */
	public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
			CapnClarks.id("main"),
			() -> PROTOCOL_VERSION,
			PROTOCOL_VERSION::equals,
			PROTOCOL_VERSION::equals
	);

	private static int packetId;

	private ModNetworking() {
	}

	/**
	 * consumerMainThread runs handle on the receiving side's main thread instead of the network
	 * thread.
	 */
	public static void register() {
		CHANNEL.messageBuilder(ShowFirstJoinVideoPacket.class, nextPacketId(), NetworkDirection.PLAY_TO_CLIENT)
				.encoder(ShowFirstJoinVideoPacket::encode)
				.decoder(ShowFirstJoinVideoPacket::decode)
				.consumerMainThread(ShowFirstJoinVideoPacket::handle)
				.add();
	}

	public static void sendFirstJoinVideo(ServerPlayer player) {
		CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new ShowFirstJoinVideoPacket());
	}

	private static int nextPacketId() {
		return packetId++;
	}
}
