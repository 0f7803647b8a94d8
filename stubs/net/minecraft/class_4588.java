// Stand-in for the game (not the game): VertexConsumer. It draws nothing; it records each vertex
// with its position (through the matrix), colour, UV, overlay, light and normal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_4588 {
    public static final class Vertex {
        public float x, y, z, r, g, b, a, u, v, nx, ny, nz;
        public int overlay, light;
    }

    public final List<Vertex> vertices = new ArrayList<>();
    private Vertex current;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        current = new Vertex();
        current.x = p.x; current.y = p.y; current.z = p.z;
        vertices.add(current);
        return this;
    }

    public class_4588 method_22915(float r, float g, float b, float a) { current.r = r; current.g = g; current.b = b; current.a = a; return this; }
    public class_4588 method_22913(float u, float v) { current.u = u; current.v = v; return this; }
    public class_4588 method_22922(int overlay) { current.overlay = overlay; return this; }
    public class_4588 method_60803(int light) { current.light = light; return this; }

    public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
        current.nx = x; current.ny = y; current.nz = z;
        return this;
    }
}
