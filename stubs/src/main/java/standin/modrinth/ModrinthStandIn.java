// Stand-in for the mod host's search API that ModrinthBrowserScreen calls, written from Feather's
// calls: it answers GET /v2/search?query=... from its own small made-up data set. It also stands in
// for the image hosts that skin and cape URLs name (feather.assetHost): any other path is served
// from a folder of files.
package standin.modrinth;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

public class ModrinthStandIn {
    /** slug, title, description, downloads */
    private static final Object[][] PROJECTS = {
            {"glowmoss-lights", "Glowmoss Lights", "Soft coloured light around glowing blocks", 182_340L},
            {"pebble-backpacks", "Pebble Backpacks", "Small backpacks with a few extra slots", 95_120L},
            {"fernpath-minimap", "Fernpath Minimap", "A round minimap with waypoints", 410_005L},
            {"tallow-sort", "Tallow Inventory Sort", "Sorts chests and the inventory with one key", 57_800L},
            {"cinderbox-chat", "Cinderbox Chat", "Chat tabs, timestamps and a longer history", 23_456L},
            {"hollowreed-sounds", "Hollowreed Sounds", "Ambient sounds for caves and forests", 8_910L},
    };

    /**
     * Starts the server on localhost at the port (0 picks a free one); read it with getAddress().
     * Paths other than the search are the files of that path under the folder.
     */
    public static HttpServer start(int port, Path files) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2/search", ModrinthStandIn::search);
        server.createContext("/", exchange -> serveFile(exchange, files));
        server.start();
        return server;
    }

    private static void serveFile(HttpExchange exchange, Path files) throws IOException {
        Path file = files.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
        if (!file.startsWith(files.normalize()) || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void search(HttpExchange exchange) throws IOException {
        String query = "";
        int limit = 10;
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                if (kv[0].equals("query")) query = value;
                if (kv[0].equals("limit")) limit = Integer.parseInt(value);
            }
        }
        JsonArray hits = new JsonArray();
        for (Object[] p : PROJECTS) {
            String text = (p[0] + " " + p[1] + " " + p[2]).toLowerCase(Locale.ROOT);
            boolean match = true;
            for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!text.contains(word)) match = false;
            }
            if (match && hits.size() < limit) {
                JsonObject hit = new JsonObject();
                hit.addProperty("slug", (String) p[0]);
                hit.addProperty("title", (String) p[1]);
                hit.addProperty("description", (String) p[2]);
                hit.addProperty("downloads", (Long) p[3]);
                hit.addProperty("project_type", "mod");
                hits.add(hit);
            }
        }
        JsonObject body = new JsonObject();
        body.add("hits", hits);
        body.addProperty("offset", 0);
        body.addProperty("limit", limit);
        body.addProperty("total_hits", hits.size());
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Runs the stand-in on localhost at the given port (default 8765), serving files from the given
     * folder (default stubs/asset-host), until the process ends.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path files = Path.of(args.length > 1 ? args[1] : "stubs/asset-host");
        HttpServer server = start(port, files);
        System.out.println("Mod search and image stand-in at http://localhost:" + server.getAddress().getPort()
                + ", files from " + files.toAbsolutePath());
    }
}
