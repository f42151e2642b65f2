package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the game's Screen: a title, a size and the widgets that init() adds. */
public abstract class class_437 {
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    protected void method_25426() {
    }

    /** Called by the client when the screen opens. */
    public void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        method_41843();
    }

    public List<class_339> method_25396() {
        return children;
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_41843() {
        children.clear();
        method_25426();
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }
}
