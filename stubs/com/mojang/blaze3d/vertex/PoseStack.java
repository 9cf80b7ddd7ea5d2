// Stand-in of Minecraft 1.20.1 (stubs/): a stack of JOML pose matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public PoseStack() {
        stack.push(new Matrix4f());
    }

    public void m_85836_() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void m_85849_() {
        stack.pop();
    }

    /**
     * Scales the pose only; Minecraft's PoseStack also scales each entry's normal matrix.
     */
    public void m_85841_(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    public void m_252880_(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    // the current pose
    public Matrix4f pose() {
        return stack.peek();
    }
}
