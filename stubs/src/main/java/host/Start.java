// Stand-in host: loads the mod as NeoForge does and plays one single-player game by typed commands.
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.mojang.blaze3d.vertex.PoseStack;
import com.norvizo.mod.client.ClientState;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class Start {
    private static final Set<String> DAMAGE_TYPES =
            Set.of("fall", "lightning_bolt", "mob_attack", "player_attack", "arrow", "explosion", "generic");
    /** This command's lines, each with how often it came. */
    private static final Map<String, Integer> lines = new LinkedHashMap<>();
    private static final Map<String, List<Item>> tabs = new HashMap<>();
    private static IEventBus modBus;
    private static Map<ResourceLocation, LayeredDraw.Layer> layers;
    public static ServerLevel level;
    public static ServerPlayer player;
    private static ChestBlockEntity chest;

    static {
        // The event bus logs through log4j's API; its plain logger stands in for a logging backend.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    /** One line of output; the same line again within one command is counted, not repeated. */
    public static void say(String line) { lines.merge(line, 1, Integer::sum); }

    /** Prints this command's lines and returns them. */
    private static String flush() {
        StringBuilder out = new StringBuilder();
        lines.forEach((line, n) -> out.append(line).append(n > 1 ? " (x" + n + ")" : "").append('\n'));
        lines.clear();
        System.out.print(out);
        return out.toString();
    }

    public static void main(String[] args) throws Exception {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            run(line);
        }
    }

    /**
     * Once: finds the mod by its mods.toml, constructs it and registers its subscribers, posts the
     * mod bus's registration events, and opens a new world.
     */
    public static String load() throws Exception {
        if (modBus != null) return flush();
        // Only the first neoforge.mods.toml on the class path is read, and only its first modId is
        // taken, unlike NeoForge, which loads every mod each mods.toml lists.
        URL toml = Start.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
        if (!m.find()) throw new IllegalStateException("no modId in " + toml);
        String modId = m.group(1);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(f).toString().replace(f.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, Start.class.getClassLoader()));
            }
        }
        modBus = BusBuilder.builder().build();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only a public constructor taking just the IEventBus is looked up, unlike
                // NeoForge, which also accepts constructors taking the ModContainer or the Dist.
                c.getConstructor(IEventBus.class).newInstance(modBus);
                say("mod " + modId + ": " + c.getName());
            }
        }
        for (Class<?> c : classes) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            // The subscriber's dist setting is never read, so client-only subscribers are
            // registered too, unlike NeoForge, which skips them on a dedicated server.
            if (s == null || !s.modid().equals(modId)) continue;
            (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            say("subscriber " + c.getName() + " on the " + s.bus() + " bus");
        }
        // Each registration event is posted once, in this fixed order, whereas NeoForge posts a
        // RegisterEvent once for each registry.
        modBus.post(new RegisterEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent());
        layers = modBus.post(new RegisterGuiLayersEvent()).layers;
        for (ResourceLocation tab : CreativeModeTabs.ALL)
            tabs.put(tab.path(), modBus.post(new BuildCreativeModeTabContentsEvent(tab)).entries);
        newWorld();
        return flush();
    }

    /** A flat world with one player at 0.5 0 0.5 facing south, and the client on it. */
    public static void newWorld() {
        level = new ServerLevel();
        chest = null;
        Minecraft.getInstance().screen = null;
        newPlayer();
    }

    private static void newPlayer() {
        player = new ServerPlayer(level, "player", new Vec3(0.5, 0, 0.5));
        level.entities.add(player);
        Minecraft.getInstance().player = player;
    }

    /** Runs one command; a command that can't be taken says why. Returns what it printed. */
    public static String run(String command) {
        String[] w = command.strip().split("\\s+");
        try {
            switch (w[0]) {
                case "login" -> NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                case "open" -> open();
                case "take" -> take(Integer.parseInt(arg(w, 1)));
                case "creative" -> creative(arg(w, 1));
                case "use" -> use();
                case "tooltip" -> tooltip();
                case "key" -> key(arg(w, 1));
                case "click" -> screen().buttons().get(Integer.parseInt(arg(w, 1))).onPress();
                case "screen" -> screen().render(new GuiGraphics(), 0, 0, 0f);
                case "hud" -> layers.values().forEach(l -> l.render(new GuiGraphics(), new DeltaTracker() { }));
                case "pose" -> pose();
                case "tick" -> tick(Integer.parseInt(arg(w, 1)));
                case "spawn" -> spawn(arg(w, 1), number(w, 2), number(w, 3), number(w, 4));
                case "look" -> {
                    player.yRot = (float) number(w, 1);
                    player.xRot = (float) number(w, 2);
                }
                case "hurt" -> hurt(arg(w, 1), (float) number(w, 2));
                case "respawn" -> respawn();
                case "state" -> state();
                default -> throw new IllegalArgumentException("unknown command " + w[0]);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            say("cannot: " + e.getMessage());
        }
        return flush();
    }

    private static String arg(String[] words, int i) {
        if (i >= words.length) throw new IllegalArgumentException(words[0] + " needs " + i + " argument(s)");
        return words[i];
    }

    private static double number(String[] words, int i) { return Double.parseDouble(arg(words, i)); }

    private static void open() {
        double best = 8 * 8;
        chest = null;
        for (Map.Entry<BlockPos, ?> e : level.blockEntities.entrySet()) {
            BlockPos p = e.getKey();
            double d = player.position().distanceToSqr(new Vec3(p.x() + 0.5, p.y() + 0.5, p.z() + 0.5));
            if (e.getValue() instanceof ChestBlockEntity c && d <= best) {
                best = d;
                chest = c;
            }
        }
        if (chest == null) throw new IllegalArgumentException("no chest within 8 blocks");
        for (int i = 0; i < chest.getContainerSize(); i++)
            if (!chest.getItem(i).isEmpty()) say("slot " + i + ": " + chest.getItem(i));
    }

    private static void take(int slot) {
        if (chest == null) throw new IllegalArgumentException("no chest is open");
        ItemStack stack = chest.getItem(slot);
        if (stack.isEmpty()) throw new IllegalArgumentException("slot " + slot + " is empty");
        chest.setItem(slot, ItemStack.EMPTY);
        hold(stack);
    }

    private static void creative(String tab) {
        List<Item> entries = tabs.get(tab);
        if (entries == null) throw new IllegalArgumentException("no creative tab " + tab);
        if (entries.isEmpty()) throw new IllegalArgumentException("the tab " + tab + " is empty");
        hold(new ItemStack(entries.get(0)));
    }

    private static void hold(ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        say("main hand: " + stack);
    }

    private static ItemStack held() {
        ItemStack stack = player.getItemInHand(InteractionHand.MAIN_HAND);
        if (stack.isEmpty()) throw new IllegalArgumentException("the main hand is empty");
        return stack;
    }

    private static void use() {
        InteractionResultHolder<ItemStack> r = held().getItem().use(level, player, InteractionHand.MAIN_HAND);
        say("use: " + r.result() + ", main hand: " + player.getItemInHand(InteractionHand.MAIN_HAND));
    }

    private static void tooltip() {
        ItemStack stack = held();
        List<Component> tooltip = new ArrayList<>();
        stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, tooltip, TooltipFlag.NORMAL);
        tooltip.forEach(c -> say("tooltip: " + c));
    }

    /** Letters' key codes are their capitals. */
    private static void key(String letter) {
        if (letter.length() != 1) throw new IllegalArgumentException("a key is one letter");
        if (!KeyMapping.click(Character.toUpperCase(letter.charAt(0)))) say("no key mapping on " + letter);
        // Exactly one client tick follows each press, unlike the game, which ticks the client
        // twenty times a second whether or not keys are pressed.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    private static Screen screen() {
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) throw new IllegalArgumentException("no screen is open");
        return screen;
    }

    private static void pose() {
        PoseStack pose = new PoseStack();
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, pose));
        float[] s = pose.scale();
        NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Post(player, pose));
        say(String.format("scale %.3f %.3f %.3f; pose stack %s", s[0], s[1], s[2],
                pose.depth() == 0 ? "balanced" : "left at depth " + pose.depth()));
    }

    private static void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Only PlayerTickEvent.Post is posted, unlike NeoForge, which also posts a Pre event
            // before each player tick.
            for (Entity e : List.copyOf(level.entities)) if (e instanceof LivingEntity l) l.baseTick();
            NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        }
        say("tick " + player.tickCount);
    }

    private static void spawn(String name, double x, double y, double z) {
        level.entities.add(new LivingEntity(level, name, new Vec3(x, y, z)));
        say("spawned " + name + " at " + x + " " + y + " " + z);
    }

    private static void hurt(String type, float amount) {
        if (!DAMAGE_TYPES.contains(type)) throw new IllegalArgumentException("no damage type " + type);
        float before = player.getHealth();
        player.hurt(new DamageSource(type), amount);
        say("health " + before + " -> " + player.getHealth());
    }

    /** The player dies; a new one takes its place and is cloned from it. */
    private static void respawn() {
        ServerPlayer old = player;
        old.setHealth(0);
        level.entities.remove(old);
        say(old.name + " died");
        newPlayer();
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
    }

    private static void state() {
        say("mod data: " + player.getPersistentData());
        say("health " + player.getHealth() + " of " + player.getMaxHealth());
        player.attributes.forEach((a, i) -> {
            if (i.getValue() != i.getBaseValue()) say(a + " " + i.getBaseValue() + " -> " + i.getValue());
        });
        player.effects.values().forEach(e -> say("effect " + e));
        say("velocity " + player.getDeltaMovement());
        for (Entity e : level.entities)
            if (e != player && e instanceof LivingEntity l) say(l.name + " health " + l.getHealth());
        say("client: fruit " + ClientState.hasFruit + ", gear " + ClientState.gear + ", haki " + ClientState.haki
                + ", stamina " + ClientState.stamina);
    }
}
