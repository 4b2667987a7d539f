// The host example: a stand-in for Forge's loader, the integrated server and the client, doing their
// part for one mod and no more. Run with the Mixin agent (see README):
//   Host <@Mod class> [--world DIR] [--not-op] [--with distanthorizons]
// then type /<command>, render, reload or quit.
package host;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.seibel.distanthorizons.api.DhApi;
import com.seibel.distanthorizons.api.interfaces.config.IDhApiConfig;
import com.seibel.distanthorizons.api.methods.events.sharedParameterObjects.DhApiFogRenderParam;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

public class Host {
    /** 12 chunks */
    public static final int RENDER_DISTANCE = 192;

    public final ClientLevel level = new ClientLevel();
    public final Camera camera = new Camera();
    public boolean thickFog;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final CommandSourceStack player;
    private final IEventBus modBus = new IEventBus();
    private final Path world;
    private final boolean distantHorizons;
    private final Consumer<String> out;

    public static void main(String[] args) throws Exception {
        Host host = new Host(List.of(args), System.out::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && host.line(line.trim()); line = in.readLine()) {
        }
    }

    /** Loads the mod as Forge does, starts the integrated server and logs one player in. */
    public Host(List<String> args, Consumer<String> out) throws Exception {
        this.out = out;
        int worldAt = args.indexOf("--world");
        world = Path.of(worldAt > 0 ? args.get(worldAt + 1) : "run/world");
        int withAt = args.indexOf("--with");
        distantHorizons = withAt > 0 && args.get(withAt + 1).equals("distanthorizons");
        if (distantHorizons) {
            // Distant Horizons itself never loads. The host only marks it loaded and sets up its
            // API config, and its far fog exists only when render calls DhApi.
            ModList.get().loaded.add("distanthorizons");
            DhApi.Delayed.configs = new IDhApiConfig();
        }

        Class<?> modClass = Class.forName(args.get(0));
        String modId = modClass.getAnnotation(Mod.class).value();
        ModList.get().loaded.add(modId);
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        ModLoadingContext.get().activeModId = modId;
        modClass.getConstructor().newInstance();
        FMLClientSetupEvent setup = new FMLClientSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();

        for (ModConfig config : ModLoadingContext.get().configs) {
            bind(config);
        }
        MinecraftServer server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        ServerPlayer joining = new ServerPlayer();
        server.players.add(joining);
        player = new CommandSourceStack(args.contains("--not-op") ? 0 : 2, out);
        camera.entity = new LivingEntity();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(joining));
    }

    /** Reads the config's file in the world, written with defaults when absent. */
    private void bind(ModConfig config) throws Exception {
        Path file = world.resolve("serverconfig").resolve(config.getFileName());
        Files.createDirectories(file.getParent());
        config.getSpec().setConfig(CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build());
    }

    /** Handles one line of input; false when the program should end. */
    public boolean line(String line) throws Exception {
        if (line.startsWith("/")) {
            try {
                dispatcher.execute(line.substring(1), player);
            } catch (CommandSyntaxException e) {
                out.accept(e.getMessage());
            }
        } else if (line.equals("render")) {
            render();
        } else if (line.equals("reload")) {
            // As Forge's file watcher does when the file changes.
            for (ModConfig config : ModLoadingContext.get().configs) {
                bind(config);
                modBus.post(new ModConfigEvent.Reloading(config));
            }
        } else if (line.equals("quit")) {
            // Only the client's LoggingOut event is posted. The server side of leaving, such as
            // PlayerLoggedOutEvent, never happens, and the server keeps running.
            MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
            return false;
        } else if (!line.isEmpty()) {
            out.accept("Type /<command>, render, reload or quit");
        }
        return true;
    }

    /** One client frame, in the order the game draws it. */
    private void render() {
        // Passes a fixed 12 chunks where the game passes the player's render distance setting, and
        // 0 for the partial tick and the darkening amount.
        FogRenderer.setupColor(camera, 0.0f, level, RENDER_DISTANCE / 16, 0.0f);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_SKY, RENDER_DISTANCE, thickFog, 0.0f);
        FogRenderer.setupFog(camera, FogRenderer.FogMode.FOG_TERRAIN, RENDER_DISTANCE, thickFog, 0.0f);
        Vec3 sky = level.getSkyColor(new Vec3(0, 64, 0), 0.0f);
        float[] fog = RenderSystem.getClearColor();
        // Rounded to tenths first, so a start a hair below zero prints as 0.0, not -0.0.
        out.accept(String.format("terrain fog %.1f .. %.1f, fog color %.3f %.3f %.3f, sky %.3f %.3f %.3f",
                Math.round(RenderSystem.getShaderFogStart() * 10) / 10.0, RenderSystem.getShaderFogEnd(), fog[0], fog[1], fog[2],
                sky.f_82479_, sky.f_82480_, sky.f_82481_));
        if (distantHorizons) {
            DhApiFogRenderParam far = DhApi.renderFarFog();
            out.accept(String.format("Distant Horizons: vanilla fog %s, far fog %.4f .. %.4f, thickness %.2f .. %.2f",
                    DhApi.Delayed.configs.graphics().fog().enableVanillaFog().getValue(),
                    far.getFarFogStartPercent(), far.getFarFogEndPercent(),
                    far.getFarFogMinThickness(), far.getFarFogMaxThickness()));
        }
    }
}
