// Stand-in for the game's chat, written from Feather's calls (not the game's code).
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongSupplier;

import net.minecraft.client.GuiMessage;
import net.minecraft.network.chat.Component;

/** The chat history, newest first, at most 100 lines. */
public class ChatComponent {
    private final LongSupplier clientTicks;
    private final List<GuiMessage> messages = new ArrayList<>();

    public ChatComponent(LongSupplier clientTicks) {
        this.clientTicks = clientTicks;
    }

    public void addMessage(Component message) {
        messages.add(0, new GuiMessage(clientTicks.getAsLong(), message));
        if (messages.size() > 100) messages.remove(100);
    }

    public List<GuiMessage> getMessages() { return messages; }
}
