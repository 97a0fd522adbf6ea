// The stand-in server console: does the loader's and the game's part for slashexpansion and no more. It loads the mod as
// NeoForge does (mod bus, @Mod class, @EventBusSubscriber classes, registration events, the common config file, the mod's
// data files), makes one server with three flat dimensions, one player and an in-process client, then reads one action a
// line from standard input and prints what happened. See README.md for the actions.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.jar.JarEntry;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.serialization.JsonOps;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Unit;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.event.AddReloadListenerEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class StandInConsole {
    private static final String MOD_ID = "slashexpansion";
    private final Consumer<String> out;
    private final Path root;
    private final List<IGlobalLootModifier> lootModifiers = new ArrayList<>();
    private final ReloadableServerResources resources = new ReloadableServerResources();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final RandomSource random = RandomSource.create();
    private final MinecraftServer server;
    private final ServerPlayer player;

    /** Loads the mod and starts the game; the config file lives under runDir/config. */
    public StandInConsole(Path runDir, Consumer<String> out) throws Exception {
        this.out = out;
        this.root = modRoot();
        Bootstrap.bootStrap();
        // The game runs on the client side, as an integrated server does, so subscribers limited
        // to Dist.CLIENT register too; a dedicated server would run as Dist.DEDICATED_SERVER
        // instead.
        FMLEnvironment.dist = Dist.CLIENT;
        Minecraft client = new Minecraft(out);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        ModContainer container = new ModContainer(MOD_ID);
        List<Class<?>> classes = modClasses();
        for (Class<?> c : classes) {
            // Only a public constructor taking exactly (IEventBus, ModContainer) is called here;
            // NeoForge also accepts @Mod constructors that take a subset of IEventBus,
            // ModContainer and Dist, in any order.
            if (c.isAnnotationPresent(Mod.class)) c.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        }
        for (Class<?> c : classes) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            // The annotation's modid attribute is ignored here, so every scanned class carrying
            // the annotation registers; NeoForge also matches that modid against the mod being
            // loaded.
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
        container.getConfigs().forEach((type, spec) ->
                ((ModConfigSpec) spec).load(runDir.resolve("config").resolve(type.fileName(MOD_ID))));
        RegistryAccess.getOrCreate(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
        for (ResourceKey<?> key : RegistryAccess.keys()) modBus.post(new RegisterEvent(castKey(key)));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterParticleProvidersEvent(client.particleEngine));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        loadDamageTypes();
        loadLootModifiers();
        out.accept("[加载] 模组 " + MOD_ID + " 已加载：" + classes.size() + " 个类，配置 " + container.getConfigs().keySet());

        server = new MinecraftServer(out);
        player = new ServerPlayer(server, server.overworld());
        new ServerGamePacketListenerImpl(server, player);
        player.setPermissionLevel(4);
        player.moveTo(0, 0, 0, 0F, 0F);
        server.overworld().addFreshEntity(player);
        client.player = player;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        reload();
        out.accept("[服务器] 已启动：主世界、下界、末地；玩家位于 (0, 0, 0)，权限等级 4");
    }

    @SuppressWarnings("unchecked")
    private static ResourceKey<? extends Registry<?>> castKey(ResourceKey<?> key) {
        return (ResourceKey<? extends Registry<?>>) key;
    }

    public static void main(String[] args) throws Exception {
        StandInConsole console = new StandInConsole(Paths.get(System.getProperty("slashexpansion.runDir", "run")), System.out::println);
        console.run(System.in);
    }

    public void run(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line; (line = reader.readLine()) != null; ) {
            if (!line.isBlank() && !line.startsWith("#")) exec(line.trim());
        }
        server.stop();
        out.accept("[服务器] 输入结束，已停止");
    }

    public ServerPlayer player() { return player; }
    public MinecraftServer server() { return server; }

    /** Carries out one action line and prints what happened. */
    public void exec(String line) {
        out.accept("> " + line);
        String[] a = line.split("\\s+");
        try {
            switch (a[0]) {
                case "server" -> command(line.substring(line.indexOf('/') + 1), new CommandSourceStack(server, null, 4));
                case "op" -> { player.setPermissionLevel(Integer.parseInt(a[1])); out.accept("权限等级 = " + a[1]); }
                case "summon" -> summon(a);
                case "blade" -> blade(a);
                case "hold" -> { player.setItemInHand(new ItemStack(item(a[1]))); out.accept("手持 " + player.getMainHandItem()); }
                case "sa" -> out.accept(ItemSlashBlade.doSlashArts(player) ? "开始施放 SA" : "手中的刀没有已注册的 SA");
                case "hit" -> hit(entity(a[1]));
                case "kill" -> kill(entity(a[1]));
                case "hurt" -> hurt(a[1], Float.parseFloat(a[2]));
                case "effect" -> effect(a);
                case "tick" -> { int n = Integer.parseInt(a[1]); for (int i = 0; i < n; i++) server.tickServer(); out.accept("经过 " + n + " tick"); }
                case "dim" -> dimension(a[1]);
                case "time" -> { for (ServerLevel l : server.getAllLevels()) l.setDayTime(a[1].equals("night") ? 13000 : 1000); out.accept("时间 = " + a[1]); }
                case "xp" -> { player.experienceLevel = Integer.parseInt(a[1]); out.accept("经验等级 = " + a[1]); }
                case "health" -> { player.setHealth(Float.parseFloat(a[1])); out.accept("生命值 = " + player.getHealth()); }
                case "tp" -> { player.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])); player.fallDistance = 0; out.accept("位置 = " + player.position()); }
                case "look" -> { player.setYRot(Float.parseFloat(a[1])); player.setXRot(Float.parseFloat(a[2])); out.accept("朝向 = " + player.getLookAngle()); }
                case "gamemode" -> { player.setGameMode(GameType.valueOf(a[1].toUpperCase())); out.accept("游戏模式 = " + a[1]); }
                case "loot" -> loot(ResourceLocation.parse(a[1]));
                case "reload" -> reload();
                case "kick" -> { player.connection.disconnect(Component.literal("Kicked by an operator")); out.accept(player.connection.isConnected() ? "玩家仍在线" : "玩家已断开"); }
                case "remove" -> { player.discard(); out.accept(player.isRemoved() ? "玩家已被移除" : "玩家仍在世界中"); }
                case "status" -> status();
                default -> {
                    if (a[0].startsWith("/")) command(line.substring(1), new CommandSourceStack(server, player, player.getPermissionLevel()));
                    else out.accept("[错误] 未知动作：" + a[0]);
                }
            }
        } catch (Exception e) {
            out.accept("[错误] " + e);
        }
    }

    private void command(String command, CommandSourceStack source) {
        try {
            commands.execute(command, source);
        } catch (CommandSyntaxException e) {
            out.accept("[失败] " + e.getMessage());
        }
    }

    private void summon(String[] a) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(a[1]));
        if (type == null) throw new IllegalArgumentException("未知实体类型 " + a[1]);
        Entity e = type.create(player.level());
        e.moveTo(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
        player.level().addFreshEntity(e);
        out.accept("召唤 " + e.getName() + "，id " + e.getId());
    }

    /** A blade with that state in the main hand; slash art and effect ids must be registered. */
    private void blade(String[] a) {
        ItemStack stack = new ItemStack(item("slashblade:slashblade"));
        ISlashBladeState state = BladeStateAccess.of(stack).orElseThrow();
        for (int i = 1; i < a.length; i++) {
            String key = a[i].substring(0, a[i].indexOf('='));
            String value = a[i].substring(a[i].indexOf('=') + 1);
            switch (key) {
                case "sa" -> state.setSlashArtsKey(registered(SlashArts.REGISTRY_KEY, value));
                case "se" -> { for (String se : value.split(",")) state.addSpecialEffect(registered(SpecialEffect.REGISTRY_KEY, se)); }
                case "refine" -> state.setRefine(Integer.parseInt(value));
                case "kills" -> state.setKillCount(Integer.parseInt(value));
                case "souls" -> state.setProudSoulCount(Integer.parseInt(value));
                case "power" -> stack.enchant(player.level().registryAccess().holderOrThrow(Enchantments.POWER), Integer.parseInt(value));
                case "damage" -> stack.setDamageValue(Integer.parseInt(value));
                default -> throw new IllegalArgumentException("未知刀属性 " + key);
            }
        }
        player.setItemInHand(stack);
        out.accept("手持 SlashBlade：" + state);
    }

    private ResourceLocation registered(ResourceKey<? extends Registry<?>> registry, String id) {
        ResourceLocation rl = ResourceLocation.parse(id.contains(":") ? id : MOD_ID + ":" + id);
        if (!RegistryAccess.INSTANCE.registryOrThrow(registry).containsKey(rl)) throw new IllegalArgumentException(rl + " 未在 " + registry.location() + " 中注册");
        return rl;
    }

    private Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == Items.AIR) throw new IllegalArgumentException("未知物品 " + id);
        return item;
    }

    private LivingEntity entity(String id) {
        int wanted = Integer.parseInt(id);
        for (Entity e : player.level().getAllEntities()) if (e.getId() == wanted && e instanceof LivingEntity l) return l;
        throw new IllegalArgumentException("没有 id 为 " + id + " 的生物");
    }

    /** A melee strike with the held item: attack damage, plus the blade's base attack; a blade's hit then posts its event. */
    private void hit(LivingEntity target) {
        ItemStack stack = player.getMainHandItem();
        // Damage is the attribute plus the blade's base attack only; the game's player attack also
        // scales by the attack cooldown and adds critical-hit and enchantment bonuses, none of
        // which this strike applies.
        float damage = (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                + BladeStateAccess.of(stack).map(ISlashBladeState::getBaseAttackModifier).orElse(0F);
        float before = target.getHealth();
        if (target.hurt(player.damageSources().playerAttack(player), damage)) stack.getItem().hurtEnemy(stack, target, player);
        out.accept("攻击 " + target.getName() + "：" + before + " -> " + target.getHealth());
    }

    private void kill(LivingEntity target) {
        target.invulnerableTime = 0;
        target.hurt(player.damageSources().playerAttack(player), Float.MAX_VALUE);
        out.accept(target.getName() + (target.isDeadOrDying() ? " 已死亡" : " 仍存活，生命值 " + target.getHealth()));
    }

    private void hurt(String type, float amount) {
        Registry<DamageType> types = RegistryAccess.INSTANCE.registryOrThrow(Registries.DAMAGE_TYPE);
        ResourceKey<DamageType> key = ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.parse(type.equals("fell_out_of_world") ? "out_of_world" : type));
        float before = player.getHealth();
        boolean hurt = player.hurt(new DamageSource(types.getHolderOrThrow(key)), amount);
        out.accept("受到 " + type + " 伤害 " + amount + "：" + (hurt ? "命中" : "未命中") + "，生命值 " + before + " -> " + player.getHealth());
    }

    private void effect(String[] a) {
        var effect = BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.parse(a[1])).orElseThrow(() -> new IllegalArgumentException("未知效果 " + a[1]));
        boolean applied = player.addEffect(new MobEffectInstance(effect, Integer.parseInt(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0));
        out.accept("效果 " + a[1] + "：" + (applied ? "已施加" : "未施加"));
    }

    private void dimension(String name) {
        ServerLevel to = server.getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(name)));
        if (to == null) throw new IllegalArgumentException("未知维度 " + name);
        // The player is moved straight from one level's entities to the other's, and no travel or
        // changed-dimension event is posted, unlike a dimension change in the game with NeoForge.
        player.level().takeOut(player);
        to.addFreshEntity(player);
        out.accept("维度 = " + to.dimension().location());
    }

    /** Opens a chest of that table: no vanilla loot here, then every global loot modifier in order. */
    private void loot(ResourceLocation table) {
        ObjectArrayList<net.minecraft.world.item.ItemStack> items = new ObjectArrayList<>();
        LootContext context = new LootContext(table, random);
        for (IGlobalLootModifier modifier : lootModifiers) items = modifier.apply(items, context);
        out.accept("战利品 " + table + "：" + (items.isEmpty() ? "无" : items));
    }

    /** /reload: recipes from every data pack JSON, then the listeners mods add, after all have prepared. */
    private void reload() throws IOException {
        AddReloadListenerEvent event = NeoForge.EVENT_BUS.post(new AddReloadListenerEvent(resources));
        // Recipes are applied from the mod's JSON before any mod listener runs; in the game the
        // recipe manager is itself a reload listener that runs alongside the others.
        for (String error : resources.getRecipeManager().apply(readData("recipe"))) out.accept("[错误] " + error);
        List<CompletableFuture<Void>> running = new ArrayList<>();
        CompletableFuture<Unit> prepared = new CompletableFuture<>();
        for (var listener : event.getListeners()) {
            // Both executors run their work at once on the calling thread; the game runs the
            // prepare stage on a background executor and the apply stage on the server thread.
            running.add(listener.reload(new net.minecraft.server.packs.resources.PreparableReloadListener.PreparationBarrier() {
                @Override public <T> CompletableFuture<T> wait(T value) { return prepared.thenApply(u -> value); }
            }, new net.minecraft.server.packs.resources.ResourceManager() {}, ProfilerFiller.INACTIVE, ProfilerFiller.INACTIVE, Runnable::run, Runnable::run));
        }
        prepared.complete(Unit.INSTANCE);
        CompletableFuture.allOf(running.toArray(new CompletableFuture[0])).join();
        out.accept("[重载] 配方 " + resources.getRecipeManager().getRecipes().size() + " 个：");
        for (RecipeHolder<?> holder : resources.getRecipeManager().getRecipes()) {
            out.accept("  " + holder.id() + " -> " + holder.value().getResultItem(RegistryAccess.INSTANCE) + " (" + holder.value() + ")");
        }
    }

    private void loadDamageTypes() throws IOException {
        Registry<DamageType> registry = RegistryAccess.getOrCreate(Registries.DAMAGE_TYPE);
        readData("damage_type").forEach((id, json) -> {
            JsonObject o = json.getAsJsonObject();
            // Only message_id, scaling and exhaustion are read; the game's damage type codec also
            // reads the optional effects and death_message_type fields.
            Registry.register(registry, id, new DamageType(o.get("message_id").getAsString(), o.get("scaling").getAsString(), o.get("exhaustion").getAsFloat()));
        });
    }

    private void loadLootModifiers() throws IOException {
        // Only the mod's own global_loot_modifiers list is read, once at start-up, and its replace
        // flag is ignored; NeoForge reloads these with the data packs and merges the lists from
        // every pack.
        Map<ResourceLocation, JsonElement> files = readData("loot_modifiers");
        JsonElement list = files.get(ResourceLocation.fromNamespaceAndPath("neoforge", "global_loot_modifiers"));
        if (list == null) return;
        for (JsonElement entry : list.getAsJsonObject().getAsJsonArray("entries")) {
            ResourceLocation id = ResourceLocation.parse(entry.getAsString());
            JsonElement json = files.get(id);
            if (json == null) throw new IllegalStateException("Missing loot modifier " + id);
            lootModifiers.add(IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow());
        }
    }

    /** Every data/<ns>/<folder>/<path>.json of the mod, by id ns:path. */
    private Map<ResourceLocation, JsonElement> readData(String folder) throws IOException {
        Map<ResourceLocation, JsonElement> files = new LinkedHashMap<>();
        // Only entries beside the mod's mods.toml are listed; the game merges vanilla data and
        // every other data pack, with later packs overriding files of the same id.
        for (String path : resourcePaths()) {
            String[] p = path.split("/", 4);
            if (p.length == 4 && p[0].equals("data") && p[2].equals(folder) && path.endsWith(".json")) {
                try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
                    files.put(ResourceLocation.fromNamespaceAndPath(p[1], p[3].substring(0, p[3].length() - 5)),
                            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                }
            }
        }
        return files;
    }

    /** The mod's own classes: those beside its mods.toml that are not the host's. */
    private List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        for (String path : resourcePaths()) {
            // Every remaining class is loaded, though not initialised; the NeoForge scan reads
            // annotations from the class bytes and loads only the @Mod and @EventBusSubscriber
            // classes.
            if (!path.endsWith(".class") || path.contains("-") || path.startsWith("net/") || path.startsWith("mods/") || path.startsWith("com/mojang/")) continue;
            if (isMixin(path)) continue;
            classes.add(Class.forName(path.substring(0, path.length() - 6).replace('/', '.'), false, getClass().getClassLoader()));
        }
        return classes;
    }

    /** A class with @Mixin: the loader only reads it (Mixin applies it to its target) and never loads it as a class. */
    private boolean isMixin(String path) throws IOException {
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            boolean[] mixin = {false};
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    if (descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) mixin[0] = true;
                    return null;
                }
            }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
            return mixin[0];
        }
    }

    private static Path modRoot() throws URISyntaxException, IOException {
        URL toml = StandInConsole.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml: the mod is not on the class path");
        if (toml.getProtocol().equals("jar")) return Paths.get(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI());
        return Paths.get(toml.toURI()).getParent().getParent();
    }

    private List<String> resourcePaths() throws IOException {
        List<String> paths = new ArrayList<>();
        if (Files.isDirectory(root)) {
            try (Stream<Path> walk = Files.walk(root)) {
                walk.filter(Files::isRegularFile).forEach(f -> paths.add(root.relativize(f).toString().replace('\\', '/')));
            }
        } else {
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(root.toFile())) {
                jar.stream().map(JarEntry::getName).forEach(paths::add);
            }
        }
        paths.sort(null);
        return paths;
    }

    private void status() {
        out.accept("玩家 " + player.getName() + " 位于 " + player.position() + " " + player.level().dimension().location()
                + "，生命值 " + player.getHealth() + "/" + player.getMaxHealth() + "，经验等级 " + player.experienceLevel
                + "，权限 " + player.getPermissionLevel() + (player.isRemoved() ? "，已移除" : "")
                + (player.connection.isConnected() ? "，在线" : "，已断开"));
        out.accept("  能力：可飞行 " + player.getAbilities().mayfly + "，飞行中 " + player.getAbilities().flying
                + "，飞行速度 " + player.getAbilities().getFlyingSpeed() + "；攻击力 " + player.getAttributeValue(Attributes.ATTACK_DAMAGE)
                + "，移速 " + String.format("%.4f", player.getAttributeValue(Attributes.MOVEMENT_SPEED)) + " " + modifiers(player.getAttribute(Attributes.MOVEMENT_SPEED)));
        out.accept("  效果：" + player.getActiveEffects());
        ItemStack held = player.getMainHandItem();
        out.accept("  手持：" + held.getItem() + BladeStateAccess.of(held).map(s -> " {" + s + "}").orElse("")
                + " 耐久损耗 " + held.getDamageValue() + " 附魔 " + held.getEnchantments() + " 数据 " + held.getComponents().entrySet().stream()
                .filter(e -> e.getKey() != BladeStateAccess.BLADE_STATE).toList());
        for (Entity e : player.level().getAllEntities()) {
            if (e == player) continue;
            out.accept("  实体 " + e.getName() + " 位于 " + e.position() + (e instanceof LivingEntity l
                    ? "，生命值 " + l.getHealth() + "/" + l.getMaxHealth() + (l.isDeadOrDying() ? "（死亡）" : "") + "，效果 " + l.getActiveEffects()
                    + (l.isOnFire() ? "，着火 " + l.getRemainingFireTicks() + "t" : "") + "，速度 " + l.getDeltaMovement() : ""));
        }
        out.accept("  发送：" + server.takeSent());
        Minecraft client = Minecraft.getInstance();
        out.accept("  客户端：粒子存活 " + client.particleEngine.alive() + "，原版粒子 " + client.particleEngine.takeWithoutProvider()
                + String.format("，镜头偏移 yaw %.3f pitch %.3f roll %.3f", client.cameraShake[0], client.cameraShake[1], client.cameraShake[2]));
        out.accept("  粒子绘制：" + client.lastParticleDraw);
        out.accept("  最近一次 GUI 绘制：" + client.lastGuiDraw);
    }

    private static String modifiers(AttributeInstance instance) {
        return instance == null ? "" : instance.getModifiers().toString();
    }
}
