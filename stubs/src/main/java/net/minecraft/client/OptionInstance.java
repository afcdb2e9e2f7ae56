// Stand-in for the game's option value, written from Feather's calls (not the game's code).
package net.minecraft.client;

import java.util.Optional;
import org.slf4j.LoggerFactory;

/** One option: a value kept within its value set; out-of-range values are refused and logged. */
public class OptionInstance<T> {
    private final String caption;
    private final ValueSet<T> values;
    private final ValueUpdateListener<? super T> onValueUpdate;
    private T value;

    public OptionInstance(String caption, ValueSet<T> values, T initial, ValueUpdateListener<? super T> onValueUpdate) {
        this.caption = caption;
        this.values = values;
        this.value = initial;
        this.onValueUpdate = onValueUpdate;
    }

    public static OptionInstance<Boolean> createBoolean(String caption, boolean initial) {
        return new OptionInstance<>(caption, Optional::of, initial, v -> {});
    }

    public static OptionInstance<Double> range(String caption, double min, double max, double initial) {
        return new OptionInstance<>(caption, v -> v != null && v >= min && v <= max ? Optional.of(v) : Optional.empty(),
                initial, v -> {});
    }

    public T get() { return value; }

    public ValueSet<T> values() { return values; }

    public void set(T value) {
        Optional<T> valid = values.validateValue(value);
        // An illegal value is logged and the old value is kept; the game's option instead falls
        // back to its initial value.
        if (valid.isEmpty()) {
            LoggerFactory.getLogger("Options").error("Illegal option value " + value + " for " + caption);
            return;
        }
        if (!valid.get().equals(this.value)) {
            this.value = valid.get();
            onValueUpdate.valueChanged(this.value);
        }
    }

    public interface ValueSet<T> {
        Optional<T> validateValue(T value);
    }

    public interface ValueUpdateListener<T> {
        void valueChanged(T value);
    }
}
