// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.telemetry;

import com.mojang.authlib.minecraft.TelemetryPropertyContainer;

/** One telemetry property; export writes its value from the map into the outgoing event. */
public class TelemetryProperty<T> {
    public static final TelemetryProperty<String> USER_ID = new TelemetryProperty<>("user_id");

    private final String id;

    public TelemetryProperty(String id) {
        this.id = id;
    }

    public void export(TelemetryPropertyMap input, TelemetryPropertyContainer output) {
        T value = input.get(this);
        if (value != null) output.addProperty(id, String.valueOf(value));
    }
}
