// Stand-in for Mojang's PoseStack: a stack of scales, as the renderer keeps its transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() { poses.push(new float[] {1, 1, 1}); }

    public void pushPose() { poses.push(poses.peek().clone()); }

    public void popPose() { poses.pop(); }

    /**
     * This stub tracks scale only; Minecraft's keeps full matrices.
     */
    public void scale(float x, float y, float z) {
        float[] s = poses.peek();
        s[0] *= x;
        s[1] *= y;
        s[2] *= z;
    }

    /** How many poses are pushed on top of the first. */
    public int depth() { return poses.size() - 1; }

    /** The scale in force on each axis. */
    public float[] scale() { return poses.peek().clone(); }
}
