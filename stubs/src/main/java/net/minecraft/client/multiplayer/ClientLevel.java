// Stand-in for the game, written from Feather's calls; not the maker's code.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.telemetry.TelemetryProperty;
import net.minecraft.client.telemetry.TelemetryPropertyMap;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

/**
 * The local world: flat ground whose top is at y 64, the local player at (0.5, 64, 0.5) facing +z,
 * a zombie 2.5 blocks ahead, a player list, a "hits" sidebar objective, the zombie's boss bar.
 * Minecraft.startLocalWorld() makes it with new ClientLevel(mc) and takes its player; each
 * level tick moves the player from the held keys and sets mc.hitResult (player.attack(it) hits).
 */
public class ClientLevel extends Level {
    public static final double GROUND_Y = 64;
    static final double ENTITY_REACH = 3, BLOCK_REACH = 4.5;

    private final Minecraft mc;
    public final LocalPlayer player;
    public final Zombie mob;
    private final List<Entity> entities = new ArrayList<>();
    private final ClientPacketListener connection = new ClientPacketListener();
    private final List<BossEvent> bossEvents = new ArrayList<>();
    private final BossEvent mobBar;
    private final Objective hits;
    private Component actionBar;
    private long actionBarTime;
    /** What the world's telemetry event exported, by property id. */
    public final Map<String, String> telemetrySent = new LinkedHashMap<>();

    public ClientLevel(Minecraft mc) {
        this.mc = mc;
        User user = mc.getUser();
        GameProfile profile = new GameProfile(user.getProfileId(), user.getName());
        player = new LocalPlayer(this, profile);
        player.moveTo(0.5, GROUND_Y, 0.5);
        mob = new Zombie(this);
        mob.moveTo(0.5, GROUND_Y, 3);
        mob.setYRot(180);
        entities.add(player);
        entities.add(mob);

        var inv = player.getInventory();
        inv.setItem(0, new ItemStack(Items.DIAMOND_SWORD));
        inv.setItem(1, new ItemStack(Items.BOW));
        inv.setItem(2, new ItemStack(Items.GOLDEN_APPLE, 8));
        inv.setItem(3, new ItemStack(Items.COBBLESTONE, 64));
        inv.setItem(4, new ItemStack(Items.WATER_BUCKET));
        inv.setItem(9, new ItemStack(Items.ARROW, 64));
        inv.setItem(10, new ItemStack(Items.ARROW, 32));
        player.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.IRON_HELMET));
        ItemStack chest = new ItemStack(Items.IRON_CHESTPLATE);
        chest.setDamageValue(60);
        player.setItemSlot(EquipmentSlot.CHEST, chest);
        player.setItemSlot(EquipmentSlot.LEGS, new ItemStack(Items.IRON_LEGGINGS));
        player.setItemSlot(EquipmentSlot.FEET, new ItemStack(Items.IRON_BOOTS));
        player.addEffect(new MobEffectInstance(MobEffects.SPEED, 90 * 20, 1));
        player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 30 * 20, 0));

        connection.addPlayer(profile, 0);
        connection.addPlayer(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Alex".getBytes()), "Alex"), 35);
        connection.addPlayer(new GameProfile(UUID.nameUUIDFromBytes("OfflinePlayer:Sam".getBytes()), "Sam"), 120);

        hits = getScoreboard().addObjective(Component.literal("Hits"));
        getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, hits);
        for (var p : connection.getOnlinePlayers()) getScoreboard().setScore(p.getProfile().name(), hits, 0);

        mobBar = new BossEvent(mob.getName(), BossEvent.BossBarColor.RED);
        bossEvents.add(mobBar);

        TelemetryPropertyMap event = new TelemetryPropertyMap();
        event.put(TelemetryProperty.USER_ID, profile.id().toString());
        TelemetryProperty.USER_ID.export(event, telemetrySent::put); // no telemetry server: kept here
        mc.chat.addMessage(Component.literal(profile.name() + " joined the game"));
    }

    /** One game tick: time passes, entities move, the boss bar follows the mob, the aim is picked. */
    public void tick() {
        gameTime++;
        for (Entity e : entities) e.tick();
        mobBar.setProgress(mob.getHealth() / mob.getMaxHealth());
        mc.hitResult = pick();
    }

    /** What the player aims at: a living entity within 3 blocks, else the ground within 4.5, else a miss. */
    public HitResult pick() {
        Vec3 eye = player.getEyePosition(), dir = player.getLookAngle();
        Entity aimed = null;
        double best = ENTITY_REACH;
        for (Entity e : entities) {
            double d = e == player ? -1 : e.clip(eye, dir);
            if (d >= 0 && d <= best) {
                best = d;
                aimed = e;
            }
        }
        if (aimed != null) return new EntityHitResult(aimed);
        double t = dir.y < 0 ? (GROUND_Y - eye.y) / dir.y : Double.MAX_VALUE;
        boolean miss = t > BLOCK_REACH;
        double d = Math.min(t, BLOCK_REACH);
        return new BlockHitResult(BlockPos.containing(eye.x + dir.x * d, miss ? eye.y + dir.y * d : GROUND_Y - 1, eye.z + dir.z * d), miss);
    }

    /** Called by LocalPlayer.attack after a hit landed. */
    public void onPlayerHit(LocalPlayer attacker, LivingEntity target) {
        String name = attacker.getGameProfile().name();
        getScoreboard().setScore(name, hits, getScoreboard().getScore(name, hits) + 1);
        setActionBar(Component.literal(target.getName().getString() + ": " + (int) target.getHealth() + "/" + (int) target.getMaxHealth()));
    }

    public List<Entity> entitiesForRendering() { return entities; }

    /** A pond two blocks deep standing on the ground at x 8..12, z 8..12. */
    @Override
    public boolean isWaterAt(double x, double y, double z) {
        return x >= 8 && x < 12 && z >= 8 && z < 12 && y >= GROUND_Y && y < GROUND_Y + 2;
    }
    public ClientPacketListener getConnection() { return connection; }
    public List<BossEvent> getBossEvents() { return bossEvents; }

    public void setActionBar(Component text) {
        actionBar = text;
        actionBarTime = gameTime;
    }

    /** The action bar text, shown for 60 ticks after it was set; null when none. */
    public Component getActionBar() {
        return actionBar != null && gameTime - actionBarTime < 60 ? actionBar : null;
    }

    /** Leaving the world closes the connection: its player list empties. */
    public void disconnect(Component reason) {
        connection.getOnlinePlayers().clear();
    }
}
