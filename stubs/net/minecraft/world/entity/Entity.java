// Stand-in of Minecraft 1.20.1 (stubs/): an entity with position, motion, block collision and saved data.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    public boolean f_19862_;
    public float f_19789_;
    public int f_19797_;
    public boolean f_19864_;
    private final EntityType<?> type;
    private Level level;
    private UUID uuid;
    private final RandomSource random;
    private final Set<String> tags = new HashSet<>();
    private double x;
    private double y;
    private double z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private float maxUpStep = 0.6F;
    private boolean onGround;
    private boolean inWater;
    private boolean removed;
    private boolean glowing;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // drawn from the level's seeded random, so a run repeats itself
        this.uuid = level == null ? UUID.randomUUID() : new UUID(level.f_46441_.m_188505_(), level.f_46441_.m_188505_());
        this.random = new RandomSource(uuid.getLeastSignificantBits());
        m_8097_();
    }

    protected void m_8097_() {
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    // the view vector of the rotations, as vanilla computes it
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x;
        double dy = this.y - y;
        double dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public AABB m_20191_() {
        double half = type.width() / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + type.height(), z + half);
    }

    public float m_20206_() {
        return type.height();
    }

    public float m_20205_() {
        return type.width();
    }

    public boolean m_20069_() {
        return inWater;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public void m_146870_() {
        if (!removed) {
            removed = true;
            level.removeEntity(this);
        }
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        double eyeY = anchor == EntityAnchorArgument.Anchor.EYES ? y + type.height() * 0.85 : y;
        double dx = target.f_82479_ - x;
        double dy = target.f_82480_ - eyeY;
        double dz = target.f_82481_ - z;
        // Unlike vanilla lookAt, neither angle is wrapped to -180..180, so yaw can come out as low
        // as -270.
        yRot = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    public void m_146915_(boolean glowing) {
        this.glowing = glowing;
    }

    public boolean isGlowing() {
        return glowing;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public Set<String> m_19880_() {
        return tags;
    }

    public boolean m_20049_(String tag) {
        // No cap on the number of tags; vanilla refuses, returning false, once an entity has 1024.
        return tags.add(tag);
    }

    public void m_213846_(Component message) {
    }

    public void m_274367_(float maxUpStep) {
        this.maxUpStep = maxUpStep;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * Moves and applies gravity 0.04 and drag 0.98 itself; vanilla Entity.tick only runs baseTick
     * and leaves motion to subclasses.
     */
    public void tick() {
        f_19797_++;
        m_6478_(deltaMovement);
        deltaMovement = new Vec3(deltaMovement.f_82479_ * 0.98, (deltaMovement.f_82480_ - 0.04) * 0.98, deltaMovement.f_82481_ * 0.98);
    }

    // move with block collision; steps up to maxUpStep on the ground
    public void m_6478_(Vec3 delta) {
        AABB box = m_20191_();
        Vec3 moved = collide(box, delta);
        boolean fell = delta.f_82480_ < 0 && moved.f_82480_ != delta.f_82480_;
        if ((onGround || fell) && (moved.f_82479_ != delta.f_82479_ || moved.f_82481_ != delta.f_82481_)) {
            double up = collide(box, new Vec3(0, maxUpStep, 0)).f_82480_;
            AABB raised = box.m_82386_(0, up, 0);
            Vec3 across = collide(raised, new Vec3(delta.f_82479_, 0, delta.f_82481_));
            double down = collide(raised.m_82386_(across.f_82479_, 0, across.f_82481_), new Vec3(0, -up + Math.min(0, delta.f_82480_), 0)).f_82480_;
            if (across.m_165925_() > moved.m_165925_() + 1.0E-7) {
                moved = new Vec3(across.f_82479_, up + down, across.f_82481_);
            }
        }
        m_6034_(x + moved.f_82479_, y + moved.f_82480_, z + moved.f_82481_);
        boolean blockedX = moved.f_82479_ != delta.f_82479_;
        boolean blockedZ = moved.f_82481_ != delta.f_82481_;
        f_19862_ = blockedX || blockedZ;
        onGround = delta.f_82480_ < 0 && moved.f_82480_ != delta.f_82480_;
        if (moved.f_82480_ != delta.f_82480_) {
            deltaMovement = new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_);
        }
        deltaMovement = new Vec3(blockedX ? 0 : deltaMovement.f_82479_, deltaMovement.f_82480_, blockedZ ? 0 : deltaMovement.f_82481_);
        BlockPos below = BlockPos.m_274561_(x, y - 0.2, z);
        m_7840_(moved.f_82480_, onGround, level.m_8055_(below), below);
        checkInsideBlocks();
    }

    private Vec3 collide(AABB box, Vec3 delta) {
        double dy = clip(box, delta.f_82480_, 1);
        box = box.m_82386_(0, dy, 0);
        // Always y, x, then z; vanilla moves along the larger of x and z first.
        double dx = clip(box, delta.f_82479_, 0);
        box = box.m_82386_(dx, 0, 0);
        return new Vec3(dx, dy, clip(box, delta.f_82481_, 2));
    }

    // how far the box can go along one axis before a solid block
    private double clip(AABB box, double d, int axis) {
        if (d == 0) {
            return 0;
        }
        AABB swept = box.m_82386_(axis == 0 ? d : 0, axis == 1 ? d : 0, axis == 2 ? d : 0);
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(Math.min(box.minX, swept.minX), Math.min(box.minY, swept.minY), Math.min(box.minZ, swept.minZ)),
                BlockPos.m_274561_(Math.max(box.maxX, swept.maxX), Math.max(box.maxY, swept.maxY), Math.max(box.maxZ, swept.maxZ)))) {
            if (level.m_8055_(pos).m_60812_(level, pos).m_83281_()) {
                continue;
            }
            // Every block with a non-empty collision shape blocks as a full cube, unlike vanilla,
            // which collides with the shape itself.
            AABB block = new AABB(pos);
            boolean overlaps = (axis == 0 || box.minX < block.maxX && box.maxX > block.minX)
                    && (axis == 1 || box.minY < block.maxY && box.maxY > block.minY)
                    && (axis == 2 || box.minZ < block.maxZ && box.maxZ > block.minZ);
            if (!overlaps) {
                continue;
            }
            double min = axis == 0 ? box.minX : axis == 1 ? box.minY : box.minZ;
            double max = axis == 0 ? box.maxX : axis == 1 ? box.maxY : box.maxZ;
            double blockMin = axis == 0 ? block.minX : axis == 1 ? block.minY : block.minZ;
            double blockMax = axis == 0 ? block.maxX : axis == 1 ? block.maxY : block.maxZ;
            if (d > 0 && max <= blockMin + 1.0E-7) {
                d = Math.min(d, blockMin - max);
            } else if (d < 0 && min >= blockMax - 1.0E-7) {
                d = Math.max(d, blockMax - min);
            }
        }
        return d;
    }

    // entityInside for every block the box stands in, and the water check
    private void checkInsideBlocks() {
        AABB box = m_20191_().m_82400_(-1.0E-7);
        inWater = false;
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ), BlockPos.m_274561_(box.maxX, box.maxY, box.maxZ))) {
            BlockState state = level.m_8055_(pos);
            // Any water fluid in the box counts, whatever its height; vanilla compares the fluid
            // surface with the box.
            inWater |= state.m_60819_().fluid() == net.minecraft.world.level.material.Fluid.WATER;
            state.m_60734_().m_7892_(state, level, pos.m_7949_(), this);
        }
    }

    protected void m_7840_(double y, boolean onGround, BlockState state, BlockPos pos) {
        if (onGround) {
            if (f_19789_ > 0) {
                // Calls causeFallDamage directly and ignores the block, where vanilla hands
                // landing to the block's fallOn.
                causeFallDamage(f_19789_);
            }
            f_19789_ = 0;
        } else if (y < 0) {
            f_19789_ -= (float) y;
        }
    }

    protected void causeFallDamage(float distance) {
    }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Keys are the stub's own; vanilla writes Pos, Motion and Rotation lists and a Tags list.
        tag.putDouble("X", x);
        tag.putDouble("Y", y);
        tag.putDouble("Z", z);
        tag.putDouble("Yaw", yRot);
        tag.m_128362_("UUID", uuid);
        tag.putString("Tags", String.join("\n", tags));
        m_7380_(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // Pitch is not saved, so it loads as 0.
        m_7678_(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"), (float) tag.getDouble("Yaw"), 0.0F);
        uuid = tag.m_128342_("UUID");
        tags.clear();
        for (String name : tag.getString("Tags").split("\n")) {
            if (!name.isEmpty()) {
                tags.add(name);
            }
        }
        m_7378_(tag);
    }

    public String describe() {
        return type + "#" + uuid.toString().substring(0, 8);
    }
}
