/*
 * Edits per-item hand-render scales and global overlay values held in the UHCOverlayConfig
 * singleton, saving after each change. The selected item id lives in currentSearch. The hand-pick
 * button, suggestion dropdown, presets and side list set it and then call rebuildWidgets, so init
 * runs again and the per-item slider starts from that item's scale. Each edit in the search box
 * fills up to five matching registry ids. extractRenderState draws them under the box, and
 * mouseClicked hit-tests them with the same geometry. refreshList rebuilds the side list from
 * itemScales.
 */
package org.Lorvovex.Feather.Screen.ConfigScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.Feather.Config.UHCOverlayConfig;
import org.Lorvovex.Feather.Screen.Widget.DarkButton;
import org.Lorvovex.Feather.Screen.Widget.DarkList;
import org.Lorvovex.Feather.Screen.Widget.DarkSlider;

public class UHCOverlayConfigScreen extends Screen {
    private final Screen lastScreen;
    private EditBox searchBox;
    private DarkList modifiedItemsList;
    /**
     * Kept as a field so it survives rebuildWidgets; init seeds the search box and the per-item
     * slider from it.
     */
    private String currentSearch = "minecraft:shield";
    /**
     * Holds at most five ids from updateSuggestions; when it is non-empty and the search box is
     * focused, the dropdown is both drawn and allowed to claim clicks.
     */
    private List<String> suggestions = new ArrayList<>();

    public UHCOverlayConfigScreen(Screen lastScreen) {
        super(Component.literal("UHC Overlay Settings"));
        this.lastScreen = lastScreen;
    }

    /**
     * True only when the text parses as an Identifier and that id is registered as an item;
     * malformed text makes tryParse return null.
     */
    private boolean isValidItem(String idStr) {
        Identifier id = Identifier.tryParse(idStr);
        return id != null && BuiltInRegistries.ITEM.containsKey(id);
    }

    private void refreshList() {
        // Guards calls made before init has created the list.
        if (this.modifiedItemsList == null) return;
        this.modifiedItemsList.clearList();
        // Each entry shows the id with "minecraft:" removed, so "minecraft:shield" shows as
        // "shield", and it carries the full id for selection.
        UHCOverlayConfig.getInstance().itemScales.forEach((id, scale) ->
                this.modifiedItemsList.addItem(id.replace("minecraft:", ""), id)
        );
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Clicking an entry of the suggestion dropdown selects that item id
        if (!suggestions.isEmpty() && searchBox.isFocused()) {
            double mouseX = event.x();
            double mouseY = event.y();
            int sugX = searchBox.getX();
            // Rows start 2 pixels under the box and are 14 pixels tall, matching the dropdown
            // drawn in extractRenderState; with the box at y 60 and height 20, row 0 covers 82 to
            // 96 and row 1 covers 96 to 110.
            int sugY = searchBox.getY() + searchBox.getHeight() + 2;
            int sugWidth = searchBox.getWidth();

            for (int i = 0; i < suggestions.size(); i++) {
                int entryY = sugY + (i * 14);
                if (mouseX >= sugX && mouseX <= sugX + sugWidth && mouseY >= entryY && mouseY <= entryY + 14) {
                    currentSearch = suggestions.get(i);
                    searchBox.setValue(currentSearch);
                    suggestions.clear();
                    // Re-runs init so the per-item slider picks up the selected item's stored
                    // scale.
                    this.rebuildWidgets();
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    protected void init() {
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();

        int leftSideX = 30;
        int listWidth = 200;
        // Right-aligns the list with a 30-pixel margin: on a 400-wide screen it starts at x 170.
        int listX = this.width - listWidth - 30;

        addRenderableWidget(new DarkButton(leftSideX, 35, 150, 20, Component.literal("Pick Item from Hand"), b -> {
            if (this.minecraft.player != null) {
                ItemStack held = this.minecraft.player.getMainHandItem();
                if (!held.isEmpty()) {
                    String idString = BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
                    currentSearch = idString;
                    searchBox.setValue(idString);
                    this.rebuildWidgets();
                }
            }
        }));

        searchBox = new EditBox(this.font, leftSideX, 60, 150, 20, Component.literal("Search Item ID..."));
        searchBox.setValue(currentSearch);
        // Typing only updates currentSearch and the suggestions without a rebuild, so the per-item
        // slider keeps its position from the last init until something rebuilds.
        searchBox.setResponder(val -> {
            currentSearch = val;
            updateSuggestions(val);
        });
        addRenderableWidget(searchBox);

        addRenderableWidget(new DarkButton(leftSideX + 155, 60, 40, 20, Component.literal("Add"), b -> {
            // Inserts a 1.0 scale only for a registered item not yet listed; an existing scale is
            // kept, but the config is still saved.
            if (isValidItem(currentSearch)) {
                if (!config.itemScales.containsKey(currentSearch)) {
                    config.itemScales.put(currentSearch, 1.0f);
                }
                config.save();
                refreshList();
            }
        }));

        // Position 0..1 maps to scale 0..2: a stored 0.4 starts the handle at 0.2, and position
        // 0.35 writes 0.7.
        addRenderableWidget(new DarkSlider(leftSideX, 90, 150, 20,
                val -> Component.literal(String.format("Scale: %.2f", val * 2.0)),
                config.getScale(currentSearch) / 2.0f,
                val -> {
                    // Each move stores the scale under the current id, adding it if absent, then
                    // saves and refreshes the list.
                    config.itemScales.put(currentSearch, (float)(val * 2.0));
                    config.save();
                    refreshList();
                }));

        // Selects the shield, sets it to 0.4 and rebuilds so the slider shows the new value.
        addRenderableWidget(new DarkButton(leftSideX, 115, 95, 20, Component.literal("Small Shield"), b -> {
            currentSearch = "minecraft:shield";
            searchBox.setValue(currentSearch);
            config.itemScales.put(currentSearch, 0.4f);
            config.save();
            this.rebuildWidgets();
        }));

        addRenderableWidget(new DarkButton(leftSideX + 100, 115, 95, 20, Component.literal("Short Sword"), b -> {
            // Applies 0.7 to both swords but selects only the diamond sword.
            config.itemScales.put("minecraft:diamond_sword", 0.7f);
            config.itemScales.put("minecraft:netherite_sword", 0.7f);
            config.save();
            currentSearch = "minecraft:diamond_sword";
            searchBox.setValue(currentSearch);
            this.rebuildWidgets();
        }));

        // Uses the same 0..2 mapping as the per-item slider.
        addRenderableWidget(new DarkSlider(leftSideX, 160, 170, 20,
                val -> Component.literal(String.format("Global Right: %.2f", val * 2.0)),
                config.globalRightHandScale / 2.0f,
                val -> {
                    config.globalRightHandScale = (float)(val * 2.0);
                    config.save();
                }));

        addRenderableWidget(new DarkSlider(leftSideX, 185, 170, 20,
                val -> Component.literal(String.format("Global Left: %.2f", val * 2.0)),
                config.globalLeftHandScale / 2.0f,
                val -> {
                    config.globalLeftHandScale = (float)(val * 2.0);
                    config.save();
                }));

        // Position 0..1 maps to offset -1..1: position 0.5 gives 0, and a stored -0.2 starts the
        // handle at 0.4.
        addRenderableWidget(new DarkSlider(leftSideX, 210, 170, 20,
                val -> Component.literal(String.format("Fire Offset: %.2f", val * 2.0 - 1.0)),
                (config.globalFireOffsetY + 1.0f) / 2.0f,
                val -> {
                    config.globalFireOffsetY = (float)(val * 2.0) - 1.0f;
                    config.save();
                }));

        // The first callback gets an entry's name and id and selects that id; the second refreshes
        // the entries and rebuilds the screen.
        modifiedItemsList = new DarkList(this.minecraft, listWidth, this.height - 100, 45, 25, (name, id) -> {
            currentSearch = id;
            searchBox.setValue(id);
            this.rebuildWidgets();
        }, () -> {
            refreshList();
            this.rebuildWidgets();
        });

        modifiedItemsList.setX(listX);
        refreshList();
        // Registered with addWidget so it receives input, while extractRenderState draws it
        // explicitly.
        addWidget(modifiedItemsList);

        addRenderableWidget(new DarkButton(width / 2 - 100, height - 35, 200, 20, Component.literal("Done"), b -> onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xD0000000);

        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        graphics.text(font, "Item Selection", 30, 15, 0xFFFFFFFF);
        graphics.text(font, "Global Overlay", 30, 145, 0xFFFFFFFF);
        graphics.text(font, "Scaled Items", this.width - 180, 25, 0xFFAAAAAA);

        Identifier id = Identifier.tryParse(currentSearch);
        if (id != null) {
            // An item whose holder components are not bound yields EMPTY and shows as "Invalid
            // ID".
            ItemStack stack = BuiltInRegistries.ITEM.getOptional(id)
                    .filter(item -> item.builtInRegistryHolder().areComponentsBound())
                    .map(ItemStack::new)
                    .orElse(ItemStack.EMPTY);

            if (!stack.isEmpty()) {
                int previewX = 200;
                int previewY = 60;

                float scale = config.getScale(currentSearch);

                // Shows one decimal, so a scale of 0.7 reads "0.7x".
                graphics.centeredText(font, Component.literal(String.format("%.1fx", scale)), previewX + 15, previewY + 40, 0xFFAAAAAA);
            } else {
                graphics.text(font, "Invalid ID", 200, 65, 0xFF555555);
            }
        }

        // Drawn before super so the screen's widgets paint over it.
        if (modifiedItemsList != null) modifiedItemsList.extractRenderState(graphics, mouseX, mouseY, partialTick);

        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // Drawn after super so the dropdown sits on top of other widgets.
        if (!suggestions.isEmpty() && searchBox.isFocused()) {
            int sugX = searchBox.getX();
            int sugY = searchBox.getY() + searchBox.getHeight() + 2;
            int sugWidth = searchBox.getWidth();
            // The backdrop extends one pixel past the rows on each side; five suggestions make 70
            // pixels of rows.
            graphics.fill(sugX - 1, sugY - 1, sugX + sugWidth + 1, sugY + (suggestions.size() * 14) + 1, 0xFF404040);
            for (int i = 0; i < suggestions.size(); i++) {
                String sug = suggestions.get(i);
                int entryY = sugY + (i * 14);
                boolean isHovered = mouseX >= sugX && mouseX <= sugX + sugWidth && mouseY >= entryY && mouseY <= entryY + 14;
                graphics.fill(sugX, entryY, sugX + sugWidth, entryY + 14, isHovered ? 0xFF444444 : 0xFF181818);
                graphics.text(font, sug, sugX + 4, entryY + 3, isHovered ? 0xFFFFFFAA : 0xFFEEEEEE);
            }
        }
    }

    private void updateSuggestions(String query) {
        suggestions.clear();
        // An empty query leaves the list empty, which hides the dropdown.
        if (query == null || query.isEmpty()) return;
        try {
            // Matches any substring of the lower-cased query, so "sword" finds ids such as
            // minecraft:diamond_sword, keeping the first five in key-set order.
            String lowerQuery = query.toLowerCase();
            BuiltInRegistries.ITEM.keySet().stream()
                    .map(Identifier::toString)
                    .filter(itemId -> itemId.contains(lowerQuery))
                    .limit(5)
                    .forEach(suggestions::add);
        } catch (Exception ignored) {}
    }

    /**
     * Returns to the screen that opened this one; changes were already saved as they were made.
     */
    @Override
    public void onClose() { this.minecraft.setScreenAndShow(lastScreen); }
}
