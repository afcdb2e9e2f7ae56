// Stand-in for the game's options, written from Feather's calls (not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import net.minecraft.resources.Identifier;

/**
 * The keyboard defaults are physical scancodes, where the game binds its defaults by key code
 * (KEYSYM) so they follow the keyboard layout; options here are also neither loaded from nor saved
 * to a file, unlike the game's options file.
 */
public class Options {
    private static final KeyMapping.Category MOVEMENT = KeyMapping.Category.register(Identifier.parse("movement"));
    private static final KeyMapping.Category GAMEPLAY = KeyMapping.Category.register(Identifier.parse("gameplay"));
    private static final KeyMapping.Category MISC = KeyMapping.Category.register(Identifier.parse("misc"));

    private final OptionInstance<Double> gamma = OptionInstance.range("options.gamma", 0.0, 1.0, 0.5);
    private final OptionInstance<Double> sensitivity = OptionInstance.range("options.sensitivity", 0.0, 1.0, 0.5);
    private final OptionInstance<Double> mouseWheelSensitivity = OptionInstance.range("options.mouseWheelSensitivity", 0.01, 10.0, 1.0);
    private final OptionInstance<Boolean> discreteMouseScroll = OptionInstance.createBoolean("options.discrete_mouse_scroll", false);
    private final OptionInstance<Boolean> invertMouseX = OptionInstance.createBoolean("options.invertMouseX", false);
    private final OptionInstance<Boolean> invertMouseY = OptionInstance.createBoolean("options.invertMouseY", false);
    private final OptionInstance<Double> fov = OptionInstance.range("options.fov", 30.0, 110.0, 70.0);
    private CameraType cameraType = CameraType.FIRST_PERSON;

    // Keyboard mappings are physical keys (USB scancodes); mouse mappings are button numbers.
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.Type.KEYBOARD, 26, MOVEMENT);
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.Type.KEYBOARD, 4, MOVEMENT);
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.Type.KEYBOARD, 22, MOVEMENT);
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.Type.KEYBOARD, 7, MOVEMENT);
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.Type.KEYBOARD, 44, MOVEMENT);
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.Type.KEYBOARD, 225, MOVEMENT);
    public final KeyMapping keyAttack = new KeyMapping("key.attack", InputConstants.Type.MOUSE, 0, GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.Type.MOUSE, 1, GAMEPLAY);
    public final KeyMapping keyTogglePerspective = new KeyMapping("key.togglePerspective", InputConstants.Type.KEYBOARD, 62, MISC);

    public OptionInstance<Double> gamma() { return gamma; }
    public OptionInstance<Double> sensitivity() { return sensitivity; }
    public OptionInstance<Double> mouseWheelSensitivity() { return mouseWheelSensitivity; }
    public OptionInstance<Boolean> discreteMouseScroll() { return discreteMouseScroll; }
    public OptionInstance<Boolean> invertMouseX() { return invertMouseX; }
    public OptionInstance<Boolean> invertMouseY() { return invertMouseY; }
    public OptionInstance<Double> fov() { return fov; }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
}
