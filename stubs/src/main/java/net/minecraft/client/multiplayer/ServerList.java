// Stand-in for the game's saved server list, written from Feather's calls (not the game's code).
package net.minecraft.client.multiplayer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import org.slf4j.LoggerFactory;

/** The servers, kept in a plain file in the game dir: one "name TAB address" line each. */
public class ServerList {
    private final Path file;
    private final List<ServerData> servers = new ArrayList<>();

    public ServerList(Minecraft minecraft) {
        // The game keeps its servers as NBT in servers.dat; this stub reads and writes a
        // tab-separated servers.txt instead.
        this.file = minecraft.gameDirectory.toPath().resolve("servers.txt");
    }

    public void load() {
        servers.clear();
        if (!Files.exists(file)) return;
        try {
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String[] p = line.split("\t");
                if (p.length >= 2) servers.add(new ServerData(p[0], p[1], ServerData.Type.OTHER));
            }
        } catch (IOException e) {
            LoggerFactory.getLogger("ServerList").error("Couldn't load server list", e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>();
        for (ServerData s : servers) lines.add(s.name + "\t" + s.ip);
        try {
            Files.write(file, lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LoggerFactory.getLogger("ServerList").error("Couldn't save server list", e);
        }
    }

    public ServerData get(int index) { return servers.get(index); }

    public ServerData get(String ip) {
        for (ServerData s : servers) if (s.ip.equals(ip)) return s;
        return null;
    }

    public int size() { return servers.size(); }

    public void add(ServerData server, boolean hidden) { servers.add(server); }
}
