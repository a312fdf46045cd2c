/*
 * Replacement for the film API and the media hosts that the app calls, none of which can be
 * reached here. A small HTTPS server, run in its own JVM, that answers every host from the data
 * file (stubs/data/films.json): the ads config, the maintenance config, what it sees of the
 * calling host, film pages by category or search, film details, placeholder thumbnails, the
 * subtitle files and a small generated media file. stubs/hosts points the names at this machine.
 *
 * Usage: FilmServer <data file> <PKCS12 key store> <store password> <port>
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FilmServer {
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public FilmServer(JsonObject data) {
        this.data = data;
    }

    public static void main(String[] args) throws Exception {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8)).getAsJsonObject();
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[3])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        FilmServer films = new FilmServer(data);
        server.createContext("/", exchange -> {
            try {
                films.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                films.send(exchange, 500, "application/json", error("server error"));
            } finally {
                exchange.close();
            }
        });
        server.start();
        // The process that started the server waits for this line.
        System.out.println("ready");
    }

    void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        switch (host) {
            case "api.streaming-service.example":
                handleApi(exchange, path);
                break;
            case "hostinfo.example":
                JsonObject info = new JsonObject();
                info.addProperty("ip", exchange.getRemoteAddress().getAddress().getHostAddress());
                info.addProperty("userAgent", exchange.getRequestHeaders().getFirst("User-Agent"));
                send(exchange, 200, "application/json", gson.toJson(info));
                break;
            case "subtitles.example":
                JsonElement subtitle = data.getAsJsonObject("subtitleFiles").get(path.substring(1));
                if (subtitle == null) {
                    send(exchange, 404, "application/json", error("no such subtitle"));
                } else {
                    send(exchange, 200, "application/x-subrip", subtitle.getAsString());
                }
                break;
            case "media.example":
                if (path.startsWith("/video/")) {
                    sendBytes(exchange, 200, "audio/wav", tone());
                    break;
                }
                if (path.startsWith("/watch/")) {
                    send(exchange, 200, "text/html", "<html><body>Film page " + path.substring(7) + "</body></html>");
                    break;
                }
                sendBytes(exchange, 200, "image/png", placeholder());
                break;
            case "films.example":
                sendBytes(exchange, 200, "image/png", placeholder());
                break;
            default:
                send(exchange, 404, "application/json", error("unknown host " + host));
        }
    }

    private void handleApi(HttpExchange exchange, String path) throws IOException {
        if (!data.get("token").getAsString().equals(exchange.getRequestHeaders().getFirst("token"))) {
            send(exchange, 401, "application/json", error("missing or wrong token"));
            return;
        }
        String method = exchange.getRequestMethod();
        if (method.equals("GET") && path.equals("/public/getads")) {
            send(exchange, 200, "application/json", wrap(data.get("ads")));
        } else if (method.equals("GET") && path.equals("/public/getcfg")) {
            send(exchange, 200, "application/json", wrap(data.get("config")));
        } else if (method.equals("POST") && path.equals("/api/films")) {
            JsonObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
            films(exchange, request);
        } else {
            send(exchange, 404, "application/json", error("no such endpoint"));
        }
    }

    private void films(HttpExchange exchange, JsonObject request) throws IOException {
        String type = request.has("type") ? request.get("type").getAsString() : "";
        int page = request.has("page") ? request.get("page").getAsInt() : 1;
        String key = request.has("key") ? request.get("key").getAsString() : "";
        List<JsonObject> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("films")) {
            JsonObject film = element.getAsJsonObject();
            boolean match = type.equals("CATEGORY") && film.get("category").getAsString().equals(key)
                    || type.equals("SEARCH") && film.get("title").getAsString().toLowerCase(Locale.ROOT)
                            .contains(key.toLowerCase(Locale.ROOT));
            if (match) {
                matches.add(film);
            }
        }
        if (type.equals("CATEGORY") || type.equals("SEARCH")) {
            int size = data.get("pageSize").getAsInt();
            JsonArray items = new JsonArray();
            for (int i = Math.max(page - 1, 0) * size; page >= 1 && i < Math.min(page * size, matches.size()); i++) {
                items.add(item(matches.get(i)));
            }
            send(exchange, 200, "application/json", wrap(items));
        } else if (type.equals("DETAIL")) {
            detail(exchange, request.has("id") ? request.get("id").getAsString() : "");
        } else {
            send(exchange, 400, "application/json", error("unknown type " + type));
        }
    }

    private void detail(HttpExchange exchange, String id) throws IOException {
        JsonObject film = null;
        for (JsonElement element : data.getAsJsonArray("films")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                film = element.getAsJsonObject();
            }
        }
        if (film == null) {
            send(exchange, 404, "application/json", error("no film " + id));
            return;
        }
        JsonObject detail = new JsonObject();
        detail.add("title", film.get("title"));
        detail.add("desc", film.get("description"));
        detail.add("rating", film.get("rating"));
        detail.add("thumbnail", film.get("thumbnail"));
        detail.add("drecturl", film.get("play"));
        detail.add("subtitles", film.get("subtitles"));
        JsonArray related = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("films")) {
            JsonObject other = element.getAsJsonObject();
            if (other != film && other.get("category").equals(film.get("category"))) {
                related.add(item(other));
            }
        }
        JsonObject result = new JsonObject();
        result.add("detail", detail);
        result.add("related", related);
        send(exchange, 200, "application/json", wrap(result));
    }

    private static JsonObject item(JsonObject film) {
        JsonObject item = new JsonObject();
        item.add("id", film.get("id"));
        item.add("title", film.get("title"));
        item.add("thumbnail", film.get("thumbnail"));
        return item;
    }

    private String wrap(JsonElement element) {
        JsonObject reply = new JsonObject();
        reply.add("data", element);
        return gson.toJson(reply);
    }

    private static String error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", message);
        return reply.toString();
    }

    /**
     * A plain grey image for every thumbnail.
     */
    private static byte[] placeholder() throws IOException {
        BufferedImage image = new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.GRAY);
        graphics.fillRect(0, 0, 120, 160);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * One second of a 440 Hz tone as 8 kHz 16-bit mono WAV; the player finds the format by its
     * content, whatever the URL's extension.
     */
    private static byte[] tone() {
        int rate = 8000;
        ByteBuffer wav = ByteBuffer.allocate(44 + rate * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + rate * 2)
                .put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(rate * 2);
        for (int i = 0; i < rate; i++) {
            wav.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 8000));
        }
        return wav.array();
    }

    void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        sendBytes(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
