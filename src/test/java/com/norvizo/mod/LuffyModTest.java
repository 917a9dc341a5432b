/*
 * Drives the whole mod through the host's typed commands and checks what the player, the mobs, the
 * server-side state and the client-side state end up as. The mod is loaded once for the class, and
 * its load output is kept for the registration checks. Before each test the host opens a fresh
 * flat world and logs the player in, so every test starts just after a first login. Tests that
 * need the powers eat the fruit from a creative tab first. Then they press keys, click gear-menu
 * buttons, run ticks or deal damage, and read the printed output or the state afterwards.
 */
package com.norvizo.mod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.norvizo.mod.client.ClientState;
import com.norvizo.mod.client.GearScreen;
import com.norvizo.mod.client.ModKeys;

import host.Start;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

/** What the mod does, loaded and driven as the start does it: events, key presses, button presses, packets. */
class LuffyModTest {
    /**
     * Output printed by the single load: the payload, GUI layer and creative-tab lines that the
     * registration test searches.
     */
    private static String loaded;

    @BeforeAll
    static void load() throws Exception { loaded = Start.load(); }

    /**
     * Each test gets a fresh world and player, and the login fires the first-login handling, so
     * the starter chest is already in place when a test body starts.
     */
    @BeforeEach
    void newWorld() {
        Start.newWorld();
        run("login");
    }

    @Test
    void loadingRegistersTheFruitSoundsPayloadsKeysHudAndTabs() {
        assertInstanceOf(GomuFruitItem.class, ModItems.GOMU_GOMU_NO_MI.get());
        assertEquals("luffy:awakening", ModSounds.AWAKENING.get().toString());
        assertEquals("luffy:drums_of_liberation", ModSounds.DRUMS.get().toString());
        for (String payload : List.of("gear to server", "ability to server", "sync to client"))
            assertTrue(loaded.contains("payload luffy:" + payload), payload);
        // The list is compared whole, so these seven mappings must be the only ones registered,
        // and in exactly this order.
        assertEquals(List.of(ModKeys.GEAR_MENU, ModKeys.PISTOL, ModKeys.GATLING, ModKeys.ROCKET, ModKeys.BAZOOKA,
                ModKeys.BAJRANG, ModKeys.HAKI), KeyMapping.REGISTERED);
        assertTrue(loaded.contains("gui layer luffy:gear_hud above minecraft:hotbar"));
        assertTrue(loaded.contains("tab minecraft:food_and_drinks gets luffy:gomu_gomu_no_mi"));
        assertTrue(loaded.contains("tab minecraft:combat gets luffy:gomu_gomu_no_mi"));
        // The building blocks tab must get no entry at all from the mod.
        assertFalse(loaded.contains("tab minecraft:building_blocks"));
    }

    @Test
    void theFirstLoginGivesTheStarterChestOnce() {
        // The starter chest sits two blocks south of the spawn at 0.5 0 0.5, with the fruit in
        // slot 13.
        ChestBlockEntity chest = (ChestBlockEntity) Start.level.getBlockEntity(new BlockPos(0, 0, 2));
        assertSame(ModItems.GOMU_GOMU_NO_MI.get(), chest.getItem(13).getItem());
        // A second login in the same world places nothing more.
        assertFalse(run("login").contains("placed"));

        Start.newWorld();
        // A player who already has the fruit gets no chest.
        LuffyState.setHasFruit(Start.player, true);
        assertFalse(run("login").contains("placed"));

        Start.newWorld();
        // With a stone column from y 0 to 6 on the chest's column, the login must still leave the
        // stone at y 6 in place.
        for (int y = 0; y <= 6; y++) Start.level.setBlockAndUpdate(new BlockPos(0, y, 2), Blocks.STONE.defaultBlockState());
        run("login");
        assertSame(Blocks.STONE, Start.level.getBlockState(new BlockPos(0, 6, 2)).block());
    }

    @Test
    void eatingTheFruitOnceGivesItsPowers() {
        // open picks the chest within 8 blocks, take 13 moves the fruit into the main hand, and
        // use eats it.
        run("open", "take 13", "use");
        Player p = Start.player;
        assertTrue(LuffyState.hasFruit(p));
        assertEquals(0, LuffyState.getGear(p));
        assertTrue(p.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertEquals(6.0, value(Attributes.ENTITY_INTERACTION_RANGE));
        // A second fruit, from the combat tab, is refused: use gives FAIL and the stack of one
        // stays in hand.
        assertTrue(run("creative combat", "use").contains("use: FAIL, main hand: 1 luffy:gomu_gomu_no_mi"));
    }

    @Test
    void theGearMenuSwitchesGearOnServerAndClient() {
        eat();
        run("key K");
        // K opens the gear menu with six buttons. The screen is sized to 427 by 240, so a single
        // background fill must cover exactly that area.
        assertInstanceOf(GearScreen.class, Minecraft.getInstance().screen);
        assertEquals(6, Minecraft.getInstance().screen.buttons().size());
        assertTrue(run("screen").startsWith("fill 0,0 to 427,240 #c0101010\n"), "background drawn once");
        // Button 1 closes the menu and sets gear 2 on both the server and the client, raising
        // attack damage from the base 1 to 7.
        run("click 1");
        assertNull(Minecraft.getInstance().screen);
        assertEquals(2, LuffyState.getGear(Start.player));
        assertEquals(2, ClientState.gear);
        assertEquals(7.0, value(Attributes.ATTACK_DAMAGE));

        // Button 1 again, while in gear 2, turns the gear off and takes damage back to 1.
        run("key K", "click 1");
        assertEquals(0, ClientState.gear);
        assertEquals(1.0, value(Attributes.ATTACK_DAMAGE));

        // At 14 stamina button 1 is refused with a message, and the gear stays at 0.
        LuffyState.setStamina(Start.player, 14);
        assertTrue(run("key K", "click 1").contains("Not enough stamina!"));
        assertEquals(0, LuffyState.getGear(Start.player));

        // With gear 2 set on the server only, while the client still holds 0, button 1 leaves the
        // server at gear 0.
        LuffyState.setGear(Start.player, 2);
        run("key K", "click 1");
        assertEquals(0, LuffyState.getGear(Start.player));
    }

    @Test
    void movesOnTheirKeys() {
        eat();
        // The mob 5.5 blocks ahead on the player's south-facing line takes 6, from 20 to 14, and
        // the pistol cools for 10 ticks.
        run("spawn ahead 0.5 0 6", "key R");
        assertEquals(14f, mob("ahead").getHealth());
        assertEquals(10, LuffyState.getCooldown(Start.player, "pistol"));
        // The second press comes during that cooldown, and stamina after both presses is 97.
        run("key R");
        assertEquals(97f, LuffyState.getStamina(Start.player));

        // The gatling hits only in front: the mob 3 blocks south loses health, and the one 3
        // blocks north keeps all 20.
        run("spawn front 0.5 0 3", "spawn behind 0.5 0 -3", "key V");
        assertTrue(mob("front").getHealth() < 20f);
        assertEquals(20f, mob("behind").getHealth());

        // The rocket launches the player upward by at least 0.55 and southward by more than 1.
        run("key G");
        assertTrue(Start.player.getDeltaMovement().y >= 0.55 && Start.player.getDeltaMovement().z > 1);

        // The bazooka's 10 damage reaches a mob 3 blocks to the west, taking it from 20 to 10.
        run("spawn beside -2.5 0 0.5", "key B");
        assertEquals(10f, mob("beside").getHealth());

        float stamina = LuffyState.getStamina(Start.player);
        // Bajrang outside Gear 5 only prints a refusal: no stamina is spent and no cooldown is
        // started.
        assertTrue(run("key N").contains("Only possible in Gear 5."));
        assertEquals(stamina, LuffyState.getStamina(Start.player));
        assertEquals(0, LuffyState.getCooldown(Start.player, "bajrang"));
        // After button 4's gear is picked, Bajrang deals 120 player_attack damage to a mob 4.5
        // blocks ahead.
        run("key K", "click 4", "spawn target 0.5 0 5");
        assertTrue(run("key N").contains("target hurt 120.0 by player_attack"));
    }

    @Test
    void armamentHakiAddsDamageWhileOn() {
        eat();
        // Haki adds 8 to attack damage, taking it from 1 to 9. It also multiplies the pistol's 6
        // by 1.6, so the target drops to 20 - 9.6 = 10.4.
        run("spawn target 0.5 0 6", "key H", "key R");
        assertEquals(9.0, value(Attributes.ATTACK_DAMAGE));
        assertEquals(20f - 6f * 1.6f, mob("target").getHealth(), 1e-4);

        // With haki off and 20 ticks to clear the cooldown, damage is back to 1 and the next
        // pistol hit is a plain 6, down to 4.4.
        run("key H", "tick 20", "key R");
        assertEquals(1.0, value(Attributes.ATTACK_DAMAGE));
        assertEquals(20f - 6f * 1.6f - 6f, mob("target").getHealth(), 1e-4);
    }

    @Test
    void ticksDrainAndRestoreStaminaAndCountCooldowns() {
        eat();
        // In gear 2 with the pistol fired, ten ticks cost 1 stamina in all (97 to 96) and run the
        // 10-tick cooldown down to 0.
        run("key K", "click 1", "key R", "tick 10");
        assertEquals(97f - 1f, LuffyState.getStamina(Start.player), 1e-3);
        assertEquals(0, LuffyState.getCooldown(Start.player, "pistol"));

        // Out of gear, ten ticks restore 3.5, from 96 to 99.5.
        run("key K", "click 1", "tick 10");
        assertEquals(96f + 3.5f, LuffyState.getStamina(Start.player), 1e-3);

        // In gear 2 with only 0.05 stamina left, one tick runs it out, drops the gear to 0 and
        // applies slowness.
        run("key K", "click 1");
        LuffyState.setStamina(Start.player, 0.05f);
        run("tick 1");
        assertEquals(0, LuffyState.getGear(Start.player));
        assertTrue(Start.player.effects.containsKey(MobEffects.MOVEMENT_SLOWDOWN.value()));
    }

    @Test
    void theRubberBodyResistsDamage() {
        eat();
        // From 20 health, 10 each of fall, lightning and mob damage leave 14, so the three hits
        // together take only 6.
        run("hurt fall 10", "hurt lightning_bolt 10", "hurt mob_attack 10");
        assertEquals(14f, Start.player.getHealth());
        // With haki on, a 10-point mob hit takes only 3.5 (14 to 10.5).
        run("tick 20", "key H", "hurt mob_attack 10");
        assertEquals(10.5f, Start.player.getHealth());

        // Without the fruit the same hit takes the full 10.
        Start.newWorld();
        run("hurt mob_attack 10");
        assertEquals(10f, Start.player.getHealth());
    }

    @Test
    void respawnKeepsTheFruitAndCooldownsOnly() {
        eat();
        // Before dying, the player is in button 2's gear, has haki on and has the pistol on
        // cooldown.
        run("key K", "click 2", "key H", "key R", "respawn");
        Player p = Start.player;
        // The fruit and the cooldown carry over. Gear, haki, stamina and scale reset, the
        // interaction range stays at the fruit's 6.0, and the client shows gear 0.
        assertTrue(LuffyState.hasFruit(p));
        assertEquals(10, LuffyState.getCooldown(p, "pistol"));
        assertEquals(0, LuffyState.getGear(p));
        assertFalse(LuffyState.isHaki(p));
        assertEquals(100f, LuffyState.getStamina(p));
        assertEquals(6.0, value(Attributes.ENTITY_INTERACTION_RANGE));
        assertEquals(1.0, value(Attributes.SCALE));
        assertEquals(0, ClientState.gear);
    }

    @Test
    void theHudAndThePoseFollowTheClientState() {
        // Without the fruit the HUD layers draw nothing.
        assertEquals("", run("hud"));
        eat();
        String hud = run("hud");
        assertTrue(hud.contains("Base - Rubber Body") && hud.contains("Stamina 100%"));
        assertFalse(hud.contains("Armament Haki"));
        run("key H");
        assertTrue(run("hud").contains("Armament Haki"));

        run("key K", "click 3");
        // The line reads "scale x y z; pose stack balanced". After the split, x and y sit at
        // indexes 1 and 2 and the verdict at 6, and x + y must be 2 within the 3-decimal rounding.
        String[] pose = run("pose").split("[ ;]+");
        assertEquals(2.0, Double.parseDouble(pose[1]) + Double.parseDouble(pose[2]), 0.002);
        assertEquals("balanced", pose[6].strip());
    }

    @Test
    void rulesTheJobsRestOn() {
        assertSame(Gear.BASE, Gear.byId(1));

        Player p = Start.player;
        assertEquals(100f, LuffyState.getStamina(p));
        eat();
        run("key K", "click 4", "key H");
        // In button 4's gear with haki on, the luffy:damage modifier alone carries 36, and the
        // base 1 makes 37.
        assertEquals(36.0, p.getAttribute(Attributes.ATTACK_DAMAGE).getModifier(LuffyMod.id("damage")).amount());
        assertEquals(37.0, value(Attributes.ATTACK_DAMAGE));

        // setStamina clamps to the range 0 to 100: 120 gives 100 and -5 gives 0.
        LuffyState.setStamina(p, 120);
        assertEquals(100f, LuffyState.getStamina(p));
        LuffyState.setStamina(p, -5);
        assertEquals(0f, LuffyState.getStamina(p));
    }

    /**
     * Runs the commands in order and joins what each one printed.
     */
    private static String run(String... commands) {
        StringBuilder out = new StringBuilder();
        for (String c : commands) out.append(Start.run(c));
        return out.toString();
    }

    /**
     * The fruit is the first entry the food and drinks tab received, so this puts it in the main
     * hand and eats it.
     */
    private static void eat() { run("creative food_and_drinks", "use"); }

    private static double value(Holder<Attribute> attribute) { return Start.player.getAttribute(attribute).getValue(); }

    /**
     * Finds the first entity in the world with that name; if there is none, it throws
     * NoSuchElementException.
     */
    private static LivingEntity mob(String name) {
        return (LivingEntity) Start.level.entities.stream().filter(e -> e.name.equals(name)).findFirst().orElseThrow();
    }
}
