package org.Lorvovex.Feather.Screen.ConfigScreen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.Feather.Config.ScrollKeybindConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkToggleSwitch;

public class ScrollSettingsScreen extends Screen {

    private final Screen parent;

    // Slot currently waiting for a key press, or null when not listening
    private String listeningSlot = null;
    private DarkButton upBindButton;
    private DarkButton downBindButton;

    public ScrollSettingsScreen(Screen parent) {
        super(Component.literal("Scroll Keybinds"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        ScrollKeybindConfig config = ScrollKeybindConfig.getInstance();

        int centerX = this.width / 2;
        int buttonWidth = 200;
        int buttonHeight = 20;

        this.addRenderableWidget(
                new DarkToggleSwitch(
                        centerX - (buttonWidth / 2),
                        80,
                        buttonWidth,
                        buttonHeight,
                        Component.literal("Enable Scroll Keys"),
                        config.enabled,
                        true,
                        btn -> {
                            // Flips the stored flag instead of reading the switch's own state.
                            // setEnabled is used rather than assigning the field.
                            config.setEnabled(!config.enabled);
                        }));

        upBindButton = new DarkButton(
                centerX - buttonWidth / 2,
                115,
                buttonWidth,
                buttonHeight,
                buildLabel("scroll_up"),
                btn -> startListening("scroll_up"));
        addRenderableWidget(upBindButton);

        downBindButton = new DarkButton(
                centerX - buttonWidth / 2,
                145,
                buttonWidth,
                buttonHeight,
                buildLabel("scroll_down"),
                btn -> startListening("scroll_down"));
        addRenderableWidget(downBindButton);

        int smallW = (buttonWidth - 10) / 2;
        addRenderableWidget(
                new DarkButton(
                        centerX - buttonWidth / 2,
                        180,
                        smallW,
                        buttonHeight,
                        Component.literal("Clear Up"),
                        btn -> {
                            config.removeKey("scroll_up");
                            // rebuildWidgets re-runs init, so the bind button labels are read from
                            // config again.
                            rebuildWidgets();
                        }));
        addRenderableWidget(
                new DarkButton(
                        centerX + 5,
                        180,
                        smallW,
                        buttonHeight,
                        Component.literal("Clear Down"),
                        btn -> {
                            config.removeKey("scroll_down");
                            rebuildWidgets();
                        }));

        this.addRenderableWidget(
                new DarkButton(
                        centerX - buttonWidth / 2,
                        this.height - 40,
                        buttonWidth,
                        buttonHeight,
                        Component.literal("Done"),
                        btn -> this.onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);
        graphics.nextStratum();

        graphics.centeredText(
                this.font,
                this.title,
                this.width / 2,
                40,
                0xFFFFFFFF
        );

        graphics.centeredText(
                this.font,
                Component.literal("SCROLL UP KEY"),
                this.width / 2,
                107,
                0xFF666666
        );
        graphics.centeredText(
                this.font,
                Component.literal("SCROLL DOWN KEY"),
                this.width / 2,
                137,
                0xFF666666
        );

        // The hint only appears while a slot is waiting for a key.
        if (listeningSlot != null) {
            String hint = "[ Press any key to bind \u2014 ESC to unbind ]";
            graphics.centeredText(
                    this.font,
                    Component.literal(hint),
                    this.width / 2,
                    this.height - 65,
                    0xFFFF8800
            );
        }

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // A click while listening cancels the capture, not a bind. It also swallows the click, so
        // no widget under it fires.
        if (listeningSlot != null) {
            listeningSlot = null;
            // Rebuilding puts back the normal label in place of the "> PRESS KEY <" text.
            this.rebuildWidgets();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Every key goes to the waiting slot before the normal handling. Escape therefore unbinds
        // the slot instead of closing the screen.
        if (listeningSlot != null) {
            int key = event.key();
            ScrollKeybindConfig config = ScrollKeybindConfig.getInstance();
            if (key == InputConstants.KEY_ESCAPE) {
                config.removeKey(listeningSlot);
            } else {
                config.setKey(listeningSlot, key);
            }
            // Listening is cleared before the rebuild, so init builds the plain labels again.
            listeningSlot = null;
            rebuildWidgets();
            return true;
        }
        return super.keyPressed(event);
    }

    private void startListening(String slot) {
        listeningSlot = slot;

        // The null checks cover a call made before init has created the buttons.
        if (slot.equals("scroll_up") && upBindButton != null) {
            upBindButton.setMessage(Component.literal("> PRESS KEY <"));
        } else if (slot.equals("scroll_down") && downBindButton != null) {
            downBindButton.setMessage(Component.literal("> PRESS KEY <"));
        }
    }

    private static Component buildLabel(String slotId) {
        int code = ScrollKeybindConfig.getInstance().getKey(slotId);
        String slotName = slotId.equals("scroll_up") ? "Scroll Up" : "Scroll Down";
        // A code of -1 means the slot has no key bound.
        if (code == -1) {
            return Component.literal(slotName + ": [ UNBOUND ]");
        }
        // The key's display name from the keyboard key type is shown upper-cased.
        String name = InputConstants.Type.KEYSYM.getOrCreate(code).getDisplayName().getString();
        String keyLabel = name != null ? name.toUpperCase() : "KEY " + code;
        return Component.literal(slotName + ": [ " + keyLabel + " ]");
    }

    @Override
    public void onClose() {
        // Returns to the parent without calling super.onClose. The bind changes are stored through
        // the config's own methods.
        this.minecraft.setScreenAndShow(this.parent);
    }
}
