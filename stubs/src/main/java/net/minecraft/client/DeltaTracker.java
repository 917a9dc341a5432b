// Stand-in for Minecraft's DeltaTracker: the frame's timing, unused by the mod.
package net.minecraft.client;

public interface DeltaTracker {
}
