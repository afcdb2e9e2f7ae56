package org.Lorvovex.Feather.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys that act as the mouse wheel, stored as feather_scrollkeys.json: a GLFW key code per slot
 * ("scroll_up", "scroll_down"), -1 when unbound. Every setter saves.
 */
public class ScrollKeybindConfig extends JsonConfig {

    private static ScrollKeybindConfig INSTANCE;

    public boolean enabled = false;
    private Map<String, Integer> keys = new HashMap<>();

    private ScrollKeybindConfig() {
        super("feather_scrollkeys.json");
    }

    public static ScrollKeybindConfig getInstance() {
        if (INSTANCE == null) INSTANCE = new ScrollKeybindConfig().read();
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        save();
    }

    public int getKey(String slot) {
        return keys.getOrDefault(slot, -1);
    }

    public void setKey(String slot, int key) {
        keys.put(slot, key);
        save();
    }

    public void removeKey(String slot) {
        keys.remove(slot);
        save();
    }
}
