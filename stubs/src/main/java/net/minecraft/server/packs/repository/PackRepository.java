// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.server.packs.repository;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;

/** The built-in pack plus one pack per folder or .zip in the resource pack folder. */
public class PackRepository {
    private final File dir;
    private final Map<String, Pack> available = new LinkedHashMap<>();
    private final List<String> selected = new ArrayList<>(List.of("vanilla"));

    public PackRepository(File dir) {
        this.dir = dir;
        reload();
    }

    public void reload() {
        available.clear();
        available.put("vanilla", new Pack(Component.literal("Default")));
        File[] files = dir.listFiles(f -> f.isDirectory() || f.getName().endsWith(".zip"));
        if (files != null) for (File f : files) {
            String title = f.getName().endsWith(".zip") ? f.getName().substring(0, f.getName().length() - 4) : f.getName();
            available.put("file/" + f.getName(), new Pack(Component.literal(title)));
        }
        selected.retainAll(available.keySet());
    }

    /** Selects the named packs that exist, in the given order. */
    public void setSelected(Collection<String> ids) {
        selected.clear();
        for (String id : ids) if (available.containsKey(id)) selected.add(id);
    }

    public Collection<Pack> getSelectedPacks() {
        return selected.stream().map(available::get).toList();
    }
}
