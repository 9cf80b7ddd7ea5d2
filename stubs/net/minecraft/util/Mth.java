// Stand-in of Minecraft 1.20.1 (stubs/).
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float m_14177_(float degrees) {
        float wrapped = degrees % 360.0F;
        if (wrapped >= 180.0F) {
            wrapped -= 360.0F;
        }
        if (wrapped < -180.0F) {
            wrapped += 360.0F;
        }
        return wrapped;
    }

    public static int m_14143_(float value) {
        return (int) Math.floor(value);
    }

    /**
     * Exact Math.cos; vanilla reads a sine table.
     */
    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }
}
