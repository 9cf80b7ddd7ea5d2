/*
 * Persists the set of player UUIDs that have already been handled, in one SavedData kept in the
 * overworld. get loads it through load or creates an empty one. markShown adds an id and marks the
 * data dirty only when the id is new. m_7176_ writes the set into the given tag as a list of
 * compounds under "ShownPlayers".
 */
package com.evtenia.capnclarks.world;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class FirstJoinVideoData extends SavedData {
    private static final String NAME = "capn_clarks_first_join_video";

    private final Set<UUID> shownPlayers = new HashSet<>();

    public static FirstJoinVideoData get(ServerLevel level) {
        // Stored in the overworld so it is shared across all dimensions
        return level.m_7654_().m_129783_().m_8895_().m_164861_(
                FirstJoinVideoData::load,
                FirstJoinVideoData::new,
                NAME
        );
    }

    public static FirstJoinVideoData load(CompoundTag tag) {
        FirstJoinVideoData data = new FirstJoinVideoData();
        // 10 is the compound tag type id
        ListTag list = tag.m_128437_("ShownPlayers", 10);

        // Entries whose "Uuid" check fails are skipped, not treated as errors.
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);

            if (entry.m_128403_("Uuid")) {
                data.shownPlayers.add(entry.m_128342_("Uuid"));
            }
        }

        return data;
    }

    /**
     * Returns true only the first time an id is added; a repeat changes nothing and does not mark
     * the data dirty.
     */
    public boolean markShown(UUID uuid) {
        boolean added = this.shownPlayers.add(uuid);

        if (added) {
            this.m_77762_();
        }

        return added;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();

        // Set order is not fixed, so the saved list order can differ between saves.
        for (UUID uuid : this.shownPlayers) {
            CompoundTag entry = new CompoundTag();
            entry.m_128362_("Uuid", uuid);
            list.add(entry);
        }

        tag.m_128365_("ShownPlayers", list);
        return tag;
    }
}
