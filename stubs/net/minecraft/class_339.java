package net.minecraft;

/** Stand-in for the game's ClickableWidget: a message, a place, and presses that an inactive widget ignores. */
public abstract class class_339 {
    public boolean field_22763 = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public abstract class_2561 method_25369();

    /** A click on the widget. */
    public void method_25306() {
        if (field_22763) press();
    }

    abstract void press();

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    @Override
    public String toString() {
        return "[" + method_25369().getString() + "] at " + x + "," + y + " " + width + "x" + height
                + (field_22763 ? "" : " (inactive)");
    }
}
