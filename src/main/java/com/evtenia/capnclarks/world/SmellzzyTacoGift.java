/*
 * On login, gives a player whose profile name equals TARGET_NAME (ignoring case) a stack of 64
 * VALUABLE_TACO_BELL items and a chat message, then adds GIVEN_TAG to the player so that later
 * logins skip the gift.
 */
package com.evtenia.capnclarks.world;

import com.evtenia.capnclarks.CapnClarks;
import com.evtenia.capnclarks.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CapnClarks.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class SmellzzyTacoGift {
    private static final String GIVEN_TAG = "capn_clarks_tacofan_taco_given";
    private static final String TARGET_NAME = "Tacofan";
    private static final String MESSAGE = "HEY TACOFAN! Love your content!! Please take this valuable Taco Bell as a token of appreciation - DevTeam";

    private SmellzzyTacoGift() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!TARGET_NAME.equalsIgnoreCase(player.m_36316_().getName()) || player.m_19880_().contains(GIVEN_TAG)) {
            return;
        }

        ItemStack stack = new ItemStack(ModItems.VALUABLE_TACO_BELL.get(), 64);
        // If m_36054_ reports failure, the same stack is passed to m_36176_ instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }

        // The tag is added after either delivery path, so a gift delivered through the fallback is
        // still marked as given.
        player.m_20049_(GIVEN_TAG);
        player.m_213846_(Component.m_237113_(MESSAGE));
    }
}
