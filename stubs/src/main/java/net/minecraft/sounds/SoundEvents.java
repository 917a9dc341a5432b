// Stand-in for Minecraft's SoundEvents: the game's sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent PLAYER_BURP = of("entity.player.burp");
    public static final SoundEvent PLAYER_BREATH = of("entity.player.breath");
    public static final SoundEvent BLAZE_SHOOT = of("entity.blaze.shoot");
    public static final SoundEvent RAVAGER_ROAR = of("entity.ravager.roar");
    public static final SoundEvent SLIME_SQUISH = of("entity.slime.squish");
    public static final SoundEvent LIGHTNING_BOLT_THUNDER = of("entity.lightning_bolt.thunder");
    public static final SoundEvent ANVIL_LAND = of("block.anvil.land");
    public static final SoundEvent ITEM_BREAK = of("entity.item.break");
    public static final SoundEvent PLAYER_ATTACK_STRONG = of("entity.player.attack.strong");
    public static final SoundEvent PLAYER_ATTACK_SWEEP = of("entity.player.attack.sweep");
    public static final SoundEvent PLAYER_ATTACK_CRIT = of("entity.player.attack.crit");
    public static final SoundEvent FISHING_BOBBER_RETRIEVE = of("entity.fishing_bobber.retrieve");
    public static final SoundEvent LIGHTNING_BOLT_IMPACT = of("entity.lightning_bolt.impact");
    /**
     * A direct holder wraps the event with no registry behind it; the game's field is a registry
     * reference.
     */
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(of("entity.generic.explode"));

    private static SoundEvent of(String path) {
        return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }
}
