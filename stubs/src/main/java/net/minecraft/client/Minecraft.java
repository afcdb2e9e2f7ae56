// Stand-in for the game's client, written from Feather's calls (not the game's code).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.io.File;
import java.nio.file.Path;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final boolean headless;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    public final MouseHandler mouseHandler;
    public final KeyboardHandler keyboardHandler;
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final GameRenderer gameRenderer = new GameRenderer();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    private long clientTickCount;
    public final net.minecraft.client.gui.components.ChatComponent chat = new net.minecraft.client.gui.components.ChatComponent(() -> clientTickCount);
    private net.minecraft.server.packs.repository.PackRepository packRepository;
    private User user;
    private final Window window = new Window();
    private final TextureManager textureManager = new TextureManager();
    private final SkinManager skinManager = new SkinManager();
    private final SoundManager soundManager = new SoundManager();
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final Thread thread = Thread.currentThread();
    private final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    private volatile boolean running = true;
    private int frames, fps;
    private long fpsSecond;

    public Minecraft(Path gameDir, boolean headless) {
        instance = this;
        this.gameDirectory = gameDir.toFile();
        this.headless = headless;
        gameDirectory.mkdirs();
        this.options = new Options();
        this.mouseHandler = new MouseHandler(this);
        this.keyboardHandler = new KeyboardHandler(this);
        // Fixed offline user "Player" with a name-based UUID and a placeholder token, where the
        // game takes the name, UUID and token from its launch settings.
        this.user = new User("Player", UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes()), "0",
                java.util.Optional.empty(), java.util.Optional.empty());
        gui.overlay = new LoadingOverlay(this, new ReloadInstance(600), error -> setScreenAndShow(null), false);
    }

    public static Minecraft getInstance() { return instance; }

    public Window getWindow() { return window; }
    public User getUser() { return user; }
    public TextureManager getTextureManager() { return textureManager; }
    public SkinManager getSkinManager() { return skinManager; }
    public net.minecraft.client.multiplayer.ClientPacketListener getConnection() { return level == null ? null : level.getConnection(); }
    public net.minecraft.server.packs.repository.PackRepository getResourcePackRepository() {
        if (packRepository == null) packRepository = new net.minecraft.server.packs.repository.PackRepository(new File(gameDirectory, "resourcepacks"));
        return packRepository;
    }
    public SoundManager getSoundManager() { return soundManager; }
    public int getFps() { return fps; }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else queue.add(task);
    }

    private void drainQueue() {
        Runnable r;
        while ((r = queue.poll()) != null) r.run();
    }

    /** Opens a screen (null: none, or the title screen outside a world), as the game does. */
    public void setScreenAndShow(Screen screen) {
        if (screen == null && level == null) screen = new TitleScreen();
        gui.screen = screen;
        if (screen != null) {
            mouseHandler.releaseMouse();
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        } else {
            mouseHandler.grabMouse();
        }
    }

    public void setOverlay(Overlay overlay) { gui.overlay = overlay; }

    public void startLocalWorld() {
        level = new ClientLevel(this);
        player = level.player;
        setScreenAndShow(null);
    }

    public boolean isLocalServer() { return level != null; }

    public void disconnect(Screen next, boolean keepResourcePacks) {
        level = null;
        player = null;
        hitResult = null;
        setScreenAndShow(next);
    }

    /** Opens the pause screen; pauseOnly (F3+Escape) asks for one without its menu. */
    public void pauseGame(boolean pauseOnly) {
        if (gui.screen == null && level != null) setScreenAndShow(new PauseScreen(!pauseOnly));
    }

    public boolean isRunning() { return running; }

    public void stop() { running = false; }

    public void runTick() {
        drainQueue();
        clientTickCount++;
        if (gui.overlay == null) {
            if (gui.screen == null && player != null) handleKeybinds();
            if (level != null && !(gui.screen != null && gui.screen.isPauseScreen())) level.tick();
            if (gui.screen != null) gui.screen.tick();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * Only perspective and attack are handled; the game's keybind step also handles others, such
     * as inventory, chat and the hotbar keys.
     */
    private void handleKeybinds() {
        while (options.keyTogglePerspective.consumeClick()) options.setCameraType(options.getCameraType().cycle());
        while (options.keyAttack.consumeClick()) player.attack(hitResult);
    }

    public void runFrame() {
        drainQueue();
        long now = System.currentTimeMillis();
        frames++;
        if (now - fpsSecond >= 1000) { fps = frames; frames = 0; fpsSecond = now; }
        window.clear();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(window);
        int mx = (int) (mouseHandler.xpos() / Window.SCALE), my = (int) (mouseHandler.ypos() / Window.SCALE);
        float partial = deltaTracker.getGameTimeDeltaPartialTick(false);
        if (level != null) {
            mouseHandler.turnPlayer(now / 1000.0);
            gameRenderer.render(deltaTracker, true);
            gui.hud.extractRenderState(graphics, deltaTracker);
        }
        if (gui.screen != null) {
            gui.screen.extractBackground(graphics, mx, my, partial);
            gui.screen.extractRenderState(graphics, mx, my, partial);
        }
        if (gui.overlay != null) gui.overlay.extractRenderState(graphics, mx, my, partial);
    }

    /** The loop: 20 ticks a second and frames in between, until stop(). */
    public void run() {
        if (!headless && !java.awt.GraphicsEnvironment.isHeadless()) window.show(this);
        long next = System.nanoTime();
        while (running) {
            long now = System.nanoTime();
            // At most one tick runs per loop pass, and falling more than a second behind resets
            // the schedule; the game instead runs several ticks in one frame, up to ten, to catch
            // up.
            if (now >= next) {
                runTick();
                next += 50_000_000L;
                if (now - next > 1_000_000_000L) next = now;
            }
            deltaTracker.partial = 1f - (next - now) / 50_000_000f;
            runFrame();
            window.present();
            // A fixed sleep paces the frames, where the game follows its frame-rate limit and
            // vsync options.
            try { Thread.sleep(headless ? 5 : 10); } catch (InterruptedException e) { break; }
        }
        window.close();
    }
}
