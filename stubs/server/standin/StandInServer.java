/*
 * Answers each request from the fixed data in data.json and photos/, so results never change over
 * time, and checks no API key, where the real places and weather services refuse requests without
 * a valid one.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the three outside servers the app calls by fixed host name: the horoscope API,
 * the places web service (nearby search, place photos) and the current weather service. It serves
 * stubs/server/data.json and stubs/server/photos/ on the loopback address, http on port 80 and
 * https on 443 with the certificate that build/resources.sh makes; stubs/hosts points the host
 * names here.
 */
public class StandInServer implements HttpHandler {

    private static final Path DIR = Paths.get("stubs", "server");
    private static HttpServer http, https;

    private final JsonObject data;

    private StandInServer() throws IOException {
        try (FileReader reader = new FileReader(DIR.resolve("data.json").toFile())) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** Starts both ports once per JVM. */
    public static synchronized void start() throws Exception {
        if (http != null)
            return;
        StandInServer handler = new StandInServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        ((HttpsServer) https).setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.start();
        }
    }

    /** Stops both ports, so that the app's requests fail as they would offline. */
    public static synchronized void stop() {
        if (http == null)
            return;
        http.stop(0);
        https.stop(0);
        http = https = null;
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (FileInputStream in = new FileInputStream("target/standin/server.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        try {
            if (path.startsWith("/horoscope/today/"))
                horoscope(exchange, path.substring("/horoscope/today/".length()));
            else if (path.equals("/maps/api/place/nearbysearch/json"))
                nearby(exchange, query);
            else if (path.equals("/maps/api/place/details/json"))
                photos(exchange, query.get("place_id"));
            else if (path.equals("/maps/api/place/photo"))
                photo(exchange, query.get("photoreference"));
            else if (path.equals("/data/2.5/weather"))
                weather(exchange, query);
            else
                error(exchange, 404, "not found");
        } catch (RuntimeException e) {
            error(exchange, 400, String.valueOf(e.getMessage()));
        }
    }

    private void horoscope(HttpExchange exchange, String sign) throws IOException {
        JsonElement text = data.getAsJsonObject("horoscopes").get(sign);
        if (text == null) {
            error(exchange, 404, "unknown sign");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("sunsign", sign);
        answer.add("horoscope", text);
        send(exchange, 200, answer);
    }

    /**
     * Every place within the radius comes back in one page sorted by distance; the real nearby
     * search ranks by prominence unless asked otherwise, pages its results and honours the type
     * and keyword parameters this ignores.
     */
    private void nearby(HttpExchange exchange, Map<String, String> query) throws IOException {
        double[] at = coordinates(query.get("location"));
        double radius = Double.parseDouble(query.get("radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (distance(at, place) <= radius)
                found.add(place);
        }
        found.sort((a, b) -> Double.compare(distance(at, a), distance(at, b)));
        JsonArray results = new JsonArray();
        for (JsonObject place : found) {
            JsonObject location = new JsonObject();
            location.add("lat", place.get("lat"));
            location.add("lng", place.get("lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.add("name", place.get("name"));
            result.add("place_id", place.get("place_id"));
            result.add("types", place.get("types"));
            result.add("geometry", geometry);
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        send(exchange, 200, answer);
    }

    private void photos(HttpExchange exchange, String placeId) throws IOException {
        for (JsonElement element : data.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("place_id").getAsString().equals(placeId)) {
                JsonArray photos = new JsonArray();
                for (JsonElement photo : place.getAsJsonArray("photos")) {
                    JsonObject reference = new JsonObject();
                    reference.add("photo_reference", photo);
                    photos.add(reference);
                }
                JsonObject result = new JsonObject();
                result.add("photos", photos);
                JsonObject answer = new JsonObject();
                answer.add("result", result);
                answer.addProperty("status", "OK");
                send(exchange, 200, answer);
                return;
            }
        }
        // An unknown place_id gives HTTP 404 with an error field here, whereas the real details
        // service answers 200 with a status such as NOT_FOUND.
        error(exchange, 404, "NOT_FOUND");
    }

    /**
     * The image is sent directly and maxwidth is ignored; the real photo endpoint answers with a
     * redirect to an image scaled to the size asked.
     */
    private void photo(HttpExchange exchange, String reference) throws IOException {
        Path file = DIR.resolve("photos").resolve(reference + ".png");
        if (!Files.isRegularFile(file)) {
            error(exchange, 404, "NOT_FOUND");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        send(exchange, 200, Files.readAllBytes(file));
    }

    /** The nearest station's temperature, stored in °C, in the units asked. */
    private void weather(HttpExchange exchange, Map<String, String> query) throws IOException {
        // Only name and main.temp of the nearest station come back, however far away it is; the
        // real service answers with many more fields.
        double[] at = {Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))};
        JsonObject nearest = null;
        for (JsonElement element : data.getAsJsonArray("weather")) {
            JsonObject station = element.getAsJsonObject();
            if (nearest == null || distance(at, station) < distance(at, nearest))
                nearest = station;
        }
        double celsius = nearest.get("temp").getAsDouble();
        String units = query.getOrDefault("units", "standard");
        double temp = units.equals("metric") ? celsius : units.equals("imperial") ? celsius * 9 / 5 + 32 : celsius + 273.15;
        JsonObject main = new JsonObject();
        main.addProperty("temp", temp);
        JsonObject answer = new JsonObject();
        answer.add("name", nearest.get("name"));
        answer.add("main", main);
        send(exchange, 200, answer);
    }

    private static double[] coordinates(String text) {
        String[] parts = text.split(",");
        return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
    }

    /** Great-circle distance in metres. */
    private static double distance(double[] at, JsonObject place) {
        double lat1 = Math.toRadians(at[0]), lat2 = Math.toRadians(place.get("lat").getAsDouble());
        double dLat = lat2 - lat1, dLng = Math.toRadians(place.get("lng").getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0)
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        return query;
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", message);
        send(exchange, status, answer);
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        send(exchange, status, answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
