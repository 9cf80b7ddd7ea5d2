/*
 * On each login, when enabled in config, records the player's UUID in FirstJoinVideoData and sends
 * the video through ModNetworking only if that record is new. Because the record lives in the
 * overworld's saved data, each player gets the video once per world, whichever dimension they log
 * in to.
 */
package com.evtenia.capnclarks.world;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.config.CapnConfig;
import com.evtenia.capnclarks.network.ModNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FirstJoinVideoEvents {
    private FirstJoinVideoEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // While disabled, players are not recorded, so they still get the video on a later login
        // once it is enabled.
        if (!CapnConfig.FIRST_JOIN_VIDEO_ENABLED.get()) {
            return;
        }

        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        FirstJoinVideoData data = FirstJoinVideoData.get(player.m_284548_());

        // Send the video only the first time this player is seen
        if (data.markShown(player.m_20148_())) {
            ModNetworking.sendFirstJoinVideo(player);
        }
    }
}
