package net.minecraft;

import java.util.Arrays;
import java.util.function.Function;

/**
 * Stand-in for the game's CyclingButtonWidget: shows "Option: Value"; a press moves to the next
 * value, wrapping, and calls the callback.
 */
public final class class_5676<T> extends class_339 {
    private final class_2561 option;
    private final T[] values;
    private final Function<? super T, class_2561> valueToText;
    private final UpdateCallback<T> callback;
    private int index;

    private class_5676(Builder<T> builder, int x, int y, int width, int height, class_2561 option, UpdateCallback<T> callback) {
        super(x, y, width, height);
        this.option = option;
        this.values = builder.values;
        this.valueToText = builder.valueToText;
        this.callback = callback;
        this.index = Math.max(0, Arrays.asList(values).indexOf(builder.initial));
    }

    public static Builder<Boolean> method_32613(boolean initial) {
        return new Builder<Boolean>(value -> class_2561.method_43471(value ? "options.on" : "options.off"))
                .method_32624(new Boolean[] {true, false})
                .method_32619(initial);
    }

    public static <T> Builder<T> method_32606(Function<? super T, class_2561> valueToText) {
        return new Builder<>(valueToText);
    }

    @Override
    public class_2561 method_25369() {
        // The game builds this through the translatable options.generic_value key; this stub
        // appends a literal colon and space, so language files cannot change the separator.
        return option.method_27661().method_10852(class_2561.method_43470(": ")).method_10852(valueToText.apply(values[index]));
    }

    @Override
    void press() {
        // The game steps backward when Shift is held; this stub always steps forward.
        index = (index + 1) % values.length;
        callback.onValueChange(this, values[index]);
    }

    public interface UpdateCallback<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static final class Builder<T> {
        private final Function<? super T, class_2561> valueToText;
        private T[] values;
        private T initial;

        private Builder(Function<? super T, class_2561> valueToText) {
            this.valueToText = valueToText;
        }

        public Builder<T> method_32624(T[] values) {
            this.values = values;
            return this;
        }

        public Builder<T> method_32619(T initial) {
            this.initial = initial;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 option, UpdateCallback<T> callback) {
            return new class_5676<>(this, x, y, width, height, option, callback);
        }
    }
}
