// Stand-in for the game's key mappings, written from Feather's calls (not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.resources.Identifier;

/** A named action bound to a key; the handlers set it down/up and count its presses. */
public class KeyMapping {
    private static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final InputConstants.Key key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int code, Category category) {
        this.key = type.getOrCreate(code);
        ALL.add(this);
    }

    public boolean isDown() { return down; }

    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A key event: physical keys match by scancode, key-code mappings by key code. */
    public static void onKey(int keyCode, int scancode, boolean pressed) {
        for (KeyMapping m : ALL) {
            int code = m.key.type() == InputConstants.Type.KEYBOARD ? scancode
                    : m.key.type() == InputConstants.Type.KEYSYM ? keyCode : Integer.MIN_VALUE;
            if (m.key.value() == code) m.press(pressed);
        }
    }

    public static void onMouse(int button, boolean pressed) {
        for (KeyMapping m : ALL) {
            if (m.key.type() == InputConstants.Type.MOUSE && m.key.value() == button) m.press(pressed);
        }
    }

    private void press(boolean pressed) {
        if (pressed && !down) clickCount++;
        down = pressed;
    }

    /** Lets every mapping go (a screen opened over the game). */
    public static void releaseAll() {
        for (KeyMapping m : ALL) m.down = false;
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) { return new Category(id); }
    }
}
