// Stand-in for NeoForge's RenderPlayerEvent: posted before and after a player's model is drawn.
package net.neoforged.neoforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class RenderPlayerEvent extends Event {
    private final Player player;
    private final PoseStack poseStack;

    /**
     * Unlike NeoForge's, takes no renderer.
     */
    protected RenderPlayerEvent(Player player, PoseStack poseStack) {
        this.player = player;
        this.poseStack = poseStack;
    }

    public Player getEntity() { return player; }

    public PoseStack getPoseStack() { return poseStack; }

    /**
     * Unlike NeoForge's Pre, this cannot be cancelled.
     */
    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, PoseStack poseStack) { super(player, poseStack); }
    }

    public static class Post extends RenderPlayerEvent {
        public Post(Player player, PoseStack poseStack) { super(player, poseStack); }
    }
}
