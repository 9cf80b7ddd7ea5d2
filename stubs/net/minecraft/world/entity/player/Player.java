// Stand-in of Minecraft 1.20.1 (stubs/): a player with a profile, game mode and inventory.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Gives spectators a one-line check of their game mode string, and creative and spectator players
 * no damage at all; Minecraft's own damage rules for these modes are not reproduced.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    protected String gameMode = "survival";

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        m_20084_(profile.getId());
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().m_22268_(Attributes.f_22281_, 1.0).m_22268_(Attributes.f_22279_, 0.1);
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public boolean m_7500_() {
        return gameMode.equals("creative");
    }

    @Override
    public boolean m_5833_() {
        return gameMode.equals("spectator");
    }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) {
        return m_7500_() || m_5833_();
    }

    public ItemEntity m_36176_(ItemStack stack, boolean includeThrower) {
        ItemEntity item = EntityType.ITEM.m_20615_(m_9236_());
        item.m_32045_(stack);
        item.m_6034_(m_20185_(), m_20186_() + 1.3, m_20189_());
        item.m_20256_(m_20154_().m_82490_(0.3));
        System.out.println("[drop] " + profile.getName() + " dropped " + stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    public String describe() {
        return profile.getName();
    }
}
