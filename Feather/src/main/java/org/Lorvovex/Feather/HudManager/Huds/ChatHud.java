/*
 * Picks the most recent chat messages that are still within their display time and draws each with
 * its own fade alpha, falling back to the base text rendering when none qualify.
 */
package org.Lorvovex.Feather.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.GuiMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.Lorvovex.Feather.HudManager.HudComponent;
import org.Lorvovex.Feather.Mixin.accessor.ChatHudAccessor;

/**
 * The last chat lines (oldest on top), each shown for 200 client ticks and fading out over its
 * last 20.
 */
public class ChatHud extends HudComponent {
    private static final int SHOW_TICKS = 200, FADE_TICKS = 20, MAX_LINES = 10;

    public ChatHud() {
        super("chat", "Chat");
    }

    /**
     * Ages are measured against the client tick counter, read through an accessor.
     */
    private static long now() {
        return ((ChatHudAccessor) Minecraft.getInstance()).getClientTickCount();
    }

    private List<GuiMessage> visible() {
        List<GuiMessage> out = new ArrayList<>();
        long now = now();
        for (GuiMessage m : Minecraft.getInstance().chat.getMessages()) {
            // The walk stops at the first message that is too old, or once ten are taken; each
            // kept message is inserted at the front, so the order is reversed from the order the
            // chat returns.
            if (out.size() == MAX_LINES || now - m.addedTime() >= SHOW_TICKS) break;
            out.add(0, m);
        }
        return out;
    }

    @Override
    public List<String> getLines() {
        return visible().stream().map(m -> m.content().getString()).toList();
    }

    @Override
    protected void renderContent(GuiGraphicsExtractor graphics, float partialTick) {
        List<GuiMessage> lines = visible();
        if (lines.isEmpty()) {
            super.renderContent(graphics, partialTick);
            return;
        }
        long now = now();
        for (int i = 0; i < lines.size(); i++) {
            // Alpha stays 1 until the last 20 ticks; a message 190 ticks old gets (200 - 190) / 20
            // = 0.5, about 127 in the alpha byte.
            float alpha = Math.min(1f, (SHOW_TICKS - (now - lines.get(i).addedTime())) / (float) FADE_TICKS);
            int argb = ((int) (alpha * 255) << 24) | (color() & 0xFFFFFF);
            graphics.text(Minecraft.getInstance().font, lines.get(i).content().getString(), 4, 4 + i * 10, argb);
        }
    }
}
