// Stand-in of Minecraft 1.20.1 (stubs/): an NBT compound; missing or mistyped keys read as 0/false/empty as vanilla does.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Number n && n.byteValue() != 0;
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number n ? n.longValue() : 0L;
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    // stored as four ints, as vanilla does
    public void m_128362_(String key, UUID uuid) {
        long most = uuid.getMostSignificantBits();
        long least = uuid.getLeastSignificantBits();
        values.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public UUID m_128342_(String key) {
        int[] ints = (int[]) values.get(key);
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    public boolean m_128403_(String key) {
        return values.get(key) instanceof int[] ints && ints.length == 4;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public Tag m_128365_(String key, Tag tag) {
        return (Tag) (values.put(key, tag) instanceof Tag old ? old : null);
    }

    // type 10 = compound, the only element type read here
    public ListTag m_128437_(String key, int type) {
        // Only type 10 is checked, and only on the first element; vanilla compares the list's
        // element type with any given type and returns a new empty list on a mismatch.
        return values.get(key) instanceof ListTag list && (list.isEmpty() || type != 10 || list.get(0) instanceof CompoundTag) ? list : new ListTag();
    }

    /**
     * Prints key=value pairs; vanilla prints SNBT such as {a:1,b:1b}, with type suffixes.
     */
    @Override
    public String toString() {
        // arrays (UUIDs) by their values, as vanilla prints them
        StringBuilder text = new StringBuilder("{");
        values.forEach((key, value) -> text.append(text.length() > 1 ? ", " : "").append(key).append('=')
                .append(value instanceof int[] ints ? java.util.Arrays.toString(ints) : value));
        return text.append('}').toString();
    }
}
