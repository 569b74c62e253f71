// Stand-in for Minecraft's PoseStack, not the real class: a stack of 2D translate-and-scale poses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    /** Each pose is {x offset, y offset, x scale, y scale}. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1, 1});
    }

    public void pushPose() {
        poses.push(poses.peek().clone());
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * The z argument is ignored here, and in scale too; Minecraft's PoseStack applies all three
     * axes.
     */
    public void translate(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += x * pose[2];
        pose[1] += y * pose[3];
    }

    public void scale(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[2] *= x;
        pose[3] *= y;
    }

    /** (stand-in) Where a point lands under the current pose. */
    public int[] transform(int x, int y) {
        float[] pose = poses.peek();
        return new int[] {Math.round(pose[0] + x * pose[2]), Math.round(pose[1] + y * pose[3])};
    }
}
