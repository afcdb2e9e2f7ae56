/*
 * Immutable description of one mod: its id, texts, icon, category, enabled flag and a function
 * that turns a Screen into its settings Screen.
 */
package org.Lorvovex.Feather.Screen.Widget;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record ModEntry(
        String id,
        Component name,
        Component description,
        Identifier icon,
        String category,
        Function<Screen,Screen> settingsProvider,
        boolean enabled
) {public Identifier getIcon() { return icon; }}
