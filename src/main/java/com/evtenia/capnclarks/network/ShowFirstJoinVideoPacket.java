package com.evtenia.capnclarks.network;

import com.evtenia.capnclarks.client.screen.ClientScreens;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkEvent;

/**
 * Tells the client to play the first-join video. It has no payload.
 */
public class ShowFirstJoinVideoPacket {
	public void encode(FriendlyByteBuf buffer) {
	}

	public static ShowFirstJoinVideoPacket decode(FriendlyByteBuf buffer) {
		return new ShowFirstJoinVideoPacket();
	}

	public void handle(Supplier<NetworkEvent.Context> context) {
		// Checked at runtime so a dedicated server never loads the client screens.
		if (FMLEnvironment.dist == Dist.CLIENT) {
			ClientScreens.showFirstJoinVideo();
		}
		context.get().setPacketHandled(true);
	}
}
