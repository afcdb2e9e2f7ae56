// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new LinkedHashMap<>();

    /**
     * The holder is bound as soon as a value is added and a taken id is overwritten, whereas the
     * game's registry refuses a duplicate key.
     */
    public <V extends T> V register(Identifier id, V value, Holder<?> holder) {
        byId.put(id, value);
        byValue.put(value, id);
        holder.bound = true;
        return value;
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public Set<Identifier> keySet() {
        return Collections.unmodifiableSet(byId.keySet());
    }
}
