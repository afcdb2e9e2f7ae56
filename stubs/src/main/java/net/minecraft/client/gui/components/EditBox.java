// Stand-in for the game's GUI toolkit, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A one-line text field: typing inserts at the cursor (replacing the selection between cursor and
 * highlight), Backspace/Delete, arrows (Shift selects), Home/End, Ctrl+A; the responder hears
 * every change of the value.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32, cursorPos, highlightPos;
    private boolean bordered = true, editable = true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() { return value; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setBordered(boolean bordered) { this.bordered = bordered; }
    public void setEditable(boolean editable) { this.editable = editable; }
    public int getCursorPosition() { return cursorPos; }
    public void setCursorPosition(int pos) { cursorPos = Math.max(0, Math.min(pos, value.length())); }
    public void setHighlightPos(int pos) { highlightPos = Math.max(0, Math.min(pos, value.length())); }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) change(value.substring(0, maxLength));
    }

    /**
     * No input filter is checked here; the game's field also rejects values its filter refuses.
     */
    public void setValue(String text) {
        change(text.length() > maxLength ? text.substring(0, maxLength) : text);
        setCursorPosition(value.length());
        setHighlightPos(cursorPos);
    }

    private void change(String text) {
        value = text;
        setCursorPosition(cursorPos);
        setHighlightPos(highlightPos);
        if (responder != null) responder.accept(text);
    }

    /** Replaces the selection with the text, cut to what maxLength leaves room for. */
    private void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        if (text.length() > room) text = text.substring(0, Math.max(0, room));
        String next = value.substring(0, start) + text + value.substring(end);
        cursorPos = highlightPos = start + text.length();
        change(next);
    }

    private boolean canConsumeInput() { return isVisible() && isFocused() && editable; }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!canConsumeInput()) return false;
        int c = event.codepoint();
        if (c >= 32 && c != 127 && c != '§') insertText(event.codepointAsString());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!canConsumeInput()) return false;
        int key = event.key();
        boolean shift = event.hasShiftDown();
        // No clipboard shortcuts (copy, cut, paste) and no word-wise cursor moves are handled
        // here, unlike the game's field.
        if (key == 65 && event.hasControlDown()) { cursorPos = value.length(); highlightPos = 0; return true; }
        if (key == 259 || key == 261) {
            if (cursorPos == highlightPos) {
                int other = key == 259 ? cursorPos - 1 : cursorPos + 1;
                if (other < 0 || other > value.length()) return true;
                highlightPos = other;
            }
            insertText("");
            return true;
        }
        int to = key == 262 ? cursorPos + 1 : key == 263 ? cursorPos - 1 : key == 268 ? 0 : key == 269 ? value.length() : -2;
        if (to == -2) return false;
        setCursorPosition(to);
        if (!shift) highlightPos = cursorPos;
        return true;
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        setFocused(true);
        // The click is measured from the start of the value, because this field never scrolls long
        // text sideways as the game's does; text past the right edge is only clipped.
        setCursorPosition(font.plainSubstrByWidth(value, (int) event.x() - getX() - 4).length());
        if (!event.hasShiftDown()) highlightPos = cursorPos;
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX(), y = getY();
        if (bordered) {
            graphics.fill(x, y, x + width, y + height, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        }
        int tx = x + 4, ty = y + (height - 8) / 2;
        graphics.enableScissor(x + 1, y + 1, x + width - 1, y + height - 1);
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        if (start != end)
            graphics.fill(tx + font.width(value.substring(0, start)), ty - 1, tx + font.width(value.substring(0, end)), ty + 9, 0xFF0000FF);
        graphics.text(font, value, tx, ty, editable ? 0xFFE0E0E0 : 0xFF707070, true);
        if (isFocused() && System.currentTimeMillis() / 500 % 2 == 0) {
            int cx = tx + font.width(value.substring(0, cursorPos));
            graphics.fill(cx, ty - 1, cx + 1, ty + 9, 0xFFD0D0D0);
        }
        graphics.disableScissor();
    }
}
