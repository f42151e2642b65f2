package net.minecraft;

/** Stand-in for the game's ButtonWidget: a fixed message and an action run on press. */
public final class class_4185 extends class_339 {
    private final class_2561 message;
    private final PressAction action;

    private class_4185(class_2561 message, PressAction action, int x, int y, int width, int height) {
        super(x, y, width, height);
        this.message = message;
        this.action = action;
    }

    public static Builder method_46430(class_2561 message, PressAction action) {
        return new Builder(message, action);
    }

    @Override
    public class_2561 method_25369() {
        return message;
    }

    @Override
    void press() {
        action.onPress(this);
    }

    public interface PressAction {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final PressAction action;
        /**
         * Unless method_46434 is called, all four stay 0, while the game's builder starts at a 150
         * by 20 button.
         */
        private int x, y, width, height;

        private Builder(class_2561 message, PressAction action) {
            this.message = message;
            this.action = action;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, action, x, y, width, height);
        }
    }
}
