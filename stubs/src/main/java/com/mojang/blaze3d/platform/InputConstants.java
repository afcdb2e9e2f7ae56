// Stand-in for the game's input constants, written from Feather's calls (not the game's code).
package com.mojang.blaze3d.platform;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final int KEY_ESCAPE = 256;
    public static final int KEY_F2 = 291;
    public static final int KEY_F3 = 292;
    public static final int PRESS = 1, RELEASE = 0, REPEAT = 2;

    /** GLFW key code -> {USB scancode, display name}, for the keys people use. */
    private static final Map<Integer, Integer> USB = new HashMap<>();
    private static final Map<Integer, Integer> GLFW_OF_USB = new HashMap<>();
    private static final Map<Integer, String> NAMES = new HashMap<>();

    /**
     * Each GLFW key gets a fixed USB usage code as its scancode; real GLFW scancodes are
     * platform-specific and differ by system.
     */
    private static void key(int glfw, int usb, String name) {
        USB.put(glfw, usb);
        GLFW_OF_USB.put(usb, glfw);
        NAMES.put(glfw, name);
    }

    static {
        for (int i = 0; i < 26; i++) key(65 + i, 4 + i, String.valueOf((char) ('a' + i)));
        for (int i = 1; i <= 9; i++) key(48 + i, 29 + i, String.valueOf(i));
        key(48, 39, "0");
        for (int i = 0; i < 12; i++) key(290 + i, 58 + i, "F" + (i + 1));
        int[][] rest = {{257, 40}, {256, 41}, {259, 42}, {258, 43}, {32, 44}, {45, 45}, {61, 46}, {91, 47},
                {93, 48}, {92, 49}, {59, 51}, {39, 52}, {96, 53}, {44, 54}, {46, 55}, {47, 56}, {280, 57},
                {260, 73}, {268, 74}, {266, 75}, {261, 76}, {269, 77}, {267, 78}, {262, 79}, {263, 80},
                {264, 81}, {265, 82}, {341, 224}, {340, 225}, {342, 226}, {345, 228}, {344, 229}, {346, 230}};
        String[] names = {"Enter", "Escape", "Backspace", "Tab", "Space", "-", "=", "[", "]", "\\", ";", "'",
                "`", ",", ".", "/", "Caps Lock", "Insert", "Home", "Page Up", "Delete", "End", "Page Down",
                "Right Arrow", "Left Arrow", "Down Arrow", "Up Arrow", "Left Control", "Left Shift",
                "Left Alt", "Right Control", "Right Shift", "Right Alt"};
        for (int i = 0; i < rest.length; i++) key(rest[i][0], rest[i][1], names[i]);
    }

    /** The USB scancode of a GLFW key (0 when unknown), as the window reports it with the key. */
    public static int scancodeOf(int glfwKey) { return USB.getOrDefault(glfwKey, 0); }

    public enum Type {
        /** Physical keys, by USB scancode. */
        KEYBOARD,
        /** Keys by GLFW key code. */
        KEYSYM,
        MOUSE;

        /**
         * The game keeps one Key per type and value, while this stub builds a new record on each
         * call; records with equal type and value still compare equal.
         */
        public Key getOrCreate(int value) { return new Key(this, value); }
    }

    public record Key(Type type, int value) {
        public Component getDisplayName() {
            if (type == Type.MOUSE) return Component.literal("Button " + (value + 1));
            int glfw = type == Type.KEYBOARD ? GLFW_OF_USB.getOrDefault(value, -1) : value;
            String name = NAMES.get(glfw);
            return Component.literal(name != null ? name : "Key " + value);
        }
    }
}
