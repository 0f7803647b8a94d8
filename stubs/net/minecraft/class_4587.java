// Stand-in for the game (not the game): MatrixStack, here a single entry.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4587 {
    private final class_4665 entry = new class_4665(new Matrix4f());

    public class_4665 method_23760() { return entry; }

    public static final class class_4665 {
        private final Matrix4f position;

        class_4665(Matrix4f position) { this.position = position; }

        public Matrix4f method_23761() { return position; }
    }
}
