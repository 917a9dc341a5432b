// Stand-in for Minecraft's KeyMapping: a named key that counts its presses.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    /** Only mappings registered through RegisterKeyMappingsEvent receive presses. */
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final String name;
    private final int key;
    private int clicks;

    /**
     * Type and category are ignored here; Minecraft's KeyMapping keeps both.
     */
    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
    }

    /** Presses the key once; false when no registered mapping has it. */
    public static boolean click(int key) {
        boolean reached = false;
        for (KeyMapping m : REGISTERED) {
            if (m.key == key) {
                m.clicks++;
                reached = true;
            }
        }
        return reached;
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public String getName() { return name; }

    @Override public String toString() { return name + " on " + (char) key; }
}
