// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.telemetry;

import java.util.LinkedHashMap;
import java.util.Map;

/** The values of one telemetry event, by property. */
public class TelemetryPropertyMap {
    final Map<TelemetryProperty<?>, Object> values = new LinkedHashMap<>();

    public <T> void put(TelemetryProperty<T> property, T value) {
        values.put(property, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(TelemetryProperty<T> property) {
        return (T) values.get(property);
    }
}
