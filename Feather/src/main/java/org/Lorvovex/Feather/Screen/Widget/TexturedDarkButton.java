package org.Lorvovex.Feather.Screen.Widget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Button drawn as a texture stretched over its area: the hover texture while the mouse is over it,
 * else the normal one. texWidth and texHeight are the textures' full size.
 */
public class TexturedDarkButton extends Button {

    private final Identifier normal;
    private final Identifier hover;
    private final int texWidth;
    private final int texHeight;

    public TexturedDarkButton(int x, int y, int width, int height, Identifier normal, Identifier hover,
                              int texWidth, int texHeight, OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.normal = normal;
        this.hover = hover;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.isHovered() ? hover : normal, this.getX(), this.getY(),
                0, 0, this.width, this.height, texWidth, texHeight, texWidth, texHeight);
    }
}
