package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for the game's MatrixStack: a stack of 2D translate-and-scale transforms (z is ignored). */
public final class class_4587 {
    // Each entry is {translateX, translateY, scaleX, scaleY}.
    private final Deque<float[]> stack = new ArrayDeque<>();

    class_4587() {
        stack.push(new float[] {0f, 0f, 1f, 1f});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] += top[2] * x;
        top[1] += top[3] * y;
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] *= x;
        top[3] *= y;
    }

    /** Where a point lands on the screen under the current transform. */
    String map(float x, float y) {
        float[] top = stack.peek();
        return number(top[0] + top[2] * x) + "," + number(top[1] + top[3] * y);
    }

    private static String number(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
