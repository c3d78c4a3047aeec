/*
 * Stub of the Filament backend, which cannot be had: a small working HTTP server (plain JDK
 * com.sun.net.httpserver) under /api/ that does the work of every endpoint the app's repositories
 * (com.microsoft.clarity.nd.b, nd.c, nd.d) call. It keeps users, tokens, reset keys, devices and
 * the users' reading plans in memory, and reads the shipped editions, reading plans and content
 * from stubs/data (or the directory the system property filament.stub.data names); bundle zips
 * are made from stubs/data/bundles/<bundle code>/.
 *
 * Start it with StubServer.start(port) (0 takes a free port; base URL from baseUrl()) or from the
 * command line: StubServer [port] (default 8089, the app's default api_base_url).
 * Errors answer {"type", "fallback_message", "detail"}, the shape the app parses into ParsedError.
 */
package com.dortavex.filament.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes each /api/ request by its method and path to one handler, run under a lock on this
 * instance, and serves /media/ files straight from the data folder without that lock; users,
 * tokens, devices and plans live only in this object's maps and are gone when the process ends.
 */
public final class StubServer {

    /** An error answer: HTTP code, server error type, message. */
    static final class ApiError extends RuntimeException {
        final int code;
        final String type;
        final JsonObject detail;

        ApiError(int code, String type, String message) {
            this(code, type, message, null);
        }

        ApiError(int code, String type, String message, JsonObject detail) {
            super(message);
            this.code = code;
            this.type = type;
            this.detail = detail;
        }
    }

    /** A user's reading plan. */
    static final class UserPlan {
        long id;
        String owner;
        JsonObject plan;
        LocalDate startDate;
        String reminderTime = "08:00:00";
        boolean allowNotifications = true;
        boolean active = true;
        boolean doNotShowBehind;
        String pauseUntil;
        boolean seen;
        final Map<Long, Boolean> completed = new HashMap<>();
    }

    private static final Gson GSON = new Gson();

    private final Path dataDir;
    private final JsonArray editions;
    private final JsonObject readingPlans;
    private final JsonObject content;
    private HttpServer server;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> resetKeys = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<Long, UserPlan> userPlans = new LinkedHashMap<>();
    private long nextId = 1;

    private StubServer(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        editions = JsonParser.parseString(read("editions.json")).getAsJsonArray();
        readingPlans = JsonParser.parseString(read("reading_plans.json")).getAsJsonObject();
        content = JsonParser.parseString(read("content.json")).getAsJsonObject();
    }

    /** Starts a server on 127.0.0.1:[port] (0: a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(Paths.get(System.getProperty("filament.stub.data", "stubs/data")));
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/api/", stub::handle);
        stub.server.createContext("/media/", stub::serveMedia);
        stub.server.setExecutor(Executors.newCachedThreadPool());
        stub.server.start();
        for (JsonElement e : stub.editions) {
            JsonObject edition = e.getAsJsonObject();
            if (edition.has("sampler_popup_image")) edition.addProperty("sampler_popup_image", stub.media(edition.get("sampler_popup_image").getAsString()));
        }
        return stub;
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Filament stub server at " + stub.baseUrl());
    }

    /** The API base URL, as the app's api_base_url setting takes it. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The password-reset key last sent to [email] (the e-mail the stub does not send). */
    public synchronized String resetKeyOf(String email) {
        for (Map.Entry<String, String> e : resetKeys.entrySet()) {
            if (e.getValue().equals(email)) return e.getKey();
        }
        return null;
    }

    /** The locale the device of [pushToken] last registered with. */
    public synchronized String localeOf(String pushToken) {
        JsonObject device = devices.get(pushToken);
        return device == null ? null : string(device, "locale");
    }

    /** The push tokens registered for [email]'s devices. */
    public synchronized java.util.List<String> pushTokensOf(String email) {
        java.util.List<String> tokens = new java.util.ArrayList<>();
        for (JsonObject d : devices.values()) {
            if (d.get("owner").getAsString().equals(email)) tokens.add(d.get("push_token").getAsString());
        }
        return tokens;
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(dataDir.resolve(name)), StandardCharsets.UTF_8);
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange exchange) throws IOException {
        int code;
        byte[] body;
        String contentType = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String method = exchange.getRequestMethod();
            byte[] raw = readAll(exchange.getRequestBody());
            JsonObject in = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
            String token = exchange.getRequestHeaders().getFirst("Authorization");
            Object out;
            synchronized (this) {
                out = route(method, path.split("/"), query, in, token == null ? null : token.replaceFirst("^Token ", ""));
            }
            if (out instanceof byte[]) {
                code = 200;
                body = (byte[]) out;
                contentType = "application/zip";
            } else if (out == null) {
                code = 204;
                body = new byte[0];
            } else {
                code = out instanceof Created ? 201 : 200;
                body = GSON.toJson(out instanceof Created ? ((Created) out).body : (JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (ApiError e) {
            code = e.code;
            JsonObject error = new JsonObject();
            error.addProperty("type", e.type);
            error.addProperty("fallback_message", e.getMessage());
            error.add("detail", e.detail == null ? new JsonObject() : e.detail);
            body = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            JsonObject error = new JsonObject();
            error.addProperty("type", "ParseError");
            error.addProperty("fallback_message", "Malformed request: " + e.getMessage());
            body = GSON.toJson(error).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    /** A media file from the data folder's media/ (audio clips, logos, pictures, video clips); 404 when there is none. */
    private void serveMedia(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
        Path media = dataDir.resolve("media").normalize();
        Path file = media.resolve(exchange.getRequestURI().getPath().substring("/media/".length())).normalize();
        byte[] body = file.startsWith(media) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
        String name = file.getFileName().toString();
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".png") ? "image/png"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream");
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (body != null) os.write(body);
        }
    }

    /** A body answered with 201 Created. */
    private static final class Created {
        final JsonElement body;

        Created(JsonElement body) {
            this.body = body;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    private Object route(String method, String[] p, Map<String, String> q, JsonObject in, String token) throws IOException {
        String route = method + " " + String.join("/", p).replaceAll("/\\d+(?=/|$)", "/#").replaceAll("^bundles/[^/]+", "bundles/*")
                .replaceAll("^videos/[^/]+", "videos/*");
        switch (route) {
            case "POST auth/sign-up": return new Created(signUp(in));
            case "POST auth/sign-in": return signIn(in);
            case "POST auth/logout": user(token); tokens.remove(token); return null;
            case "POST auth/forgot-password": return forgotPassword(in);
            case "POST auth/forgot-password/check-key": emailOfKey(in); return null;
            case "POST auth/forgot-password/create-password": return createPassword(in);
            case "POST users/me/change-password": return changePassword(token, in);
            case "GET users/me": return userJson(user(token));
            case "PATCH users/me": return updateUser(user(token), in);
            case "DELETE users/me": deleteUser(user(token)); return null;
            case "POST users/me/editions/#": return addEdition(user(token), Long.parseLong(p[3]));
            case "DELETE users/me/editions/#": removeEdition(user(token), Long.parseLong(p[3])); return null;
            case "POST devices": return new Created(registerDevice(user(token), in));
            case "DELETE devices": deleteDevice(user(token), in); return null;
            case "GET editions": return page(user(token).getAsJsonArray("editions_ids"), this::edition);
            case "POST editions/qr": return editionByQr(string(in, "qr_code_url"));
            case "GET bundles/*/download": return zipBundle(p[1]);
            case "GET info-visuals/merged-layers": return mergedLayers(Long.parseLong(q.get("from")), Long.parseLong(q.get("to")));
            case "GET see": return seeContent(q);
            case "GET videos/*/url": return videoUrl(p[1]);
            case "GET audio-bibles/#": return audioBible(Long.parseLong(p[1]));
            case "GET reading-plan-categories": return categories(Long.parseLong(q.get("edition")));
            case "GET reading-plans": return plans(Long.parseLong(q.get("edition")), Long.parseLong(q.get("category")));
            case "GET user-reading-plans": return userPlans(user(token), q);
            case "POST user-reading-plans": return new Created(createPlan(user(token), in));
            case "GET user-reading-plans/unread-status": return unreadStatus(user(token));
            case "GET user-reading-plans/#": return planJson(userPlan(token, p[1]), null);
            case "PATCH user-reading-plans/#": return updatePlan(userPlan(token, p[1]), in, false);
            case "PUT user-reading-plans/#": return updatePlan(userPlan(token, p[1]), in, true);
            case "DELETE user-reading-plans/#": userPlans.remove(userPlan(token, p[1]).id); return null;
            case "POST user-reading-plans/#/restart": return restartPlan(userPlan(token, p[1]), in);
            case "GET user-reading-plans/#/days": return planDays(userPlan(token, p[1]));
            case "GET user-reading-plans/#/day": return planDay(userPlan(token, p[1]), q.get("day"), q.get("audio_bible"));
            case "POST user-reading-plans/#/assignments": return updateAssignments(userPlan(token, p[1]), in);
            default: throw new ApiError(404, "NotFound", "No endpoint " + method + " /api/" + String.join("/", p) + "/");
        }
    }

    // ---- accounts ----

    private JsonObject user(String token) {
        String email = token == null ? null : tokens.get(token);
        if (email == null) throw new ApiError(401, "NotAuthenticated", "Authentication credentials were not provided or are invalid.");
        return users.get(email);
    }

    private String issueToken(String email) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, email);
        return token;
    }

    private static JsonObject tokenJson(String token) {
        JsonObject out = new JsonObject();
        out.addProperty("token", token);
        return out;
    }

    private static String string(JsonObject in, String key) {
        JsonElement value = in.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static void checkPassword(String password, String field) {
        if (password == null || password.length() < 8 || !password.matches(".*\\d.*") || !password.matches(".*[A-Za-z].*")) {
            JsonObject detail = new JsonObject();
            JsonArray messages = new JsonArray();
            messages.add("The password must have at least 8 characters, with letters and digits.");
            detail.add(field, messages);
            throw new ApiError(400, "ValidationError", messages.get(0).getAsString(), detail);
        }
    }

    private JsonObject signUp(JsonObject in) {
        String email = string(in, "email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "ValidationError", "Enter a valid e-mail address.");
        email = email.toLowerCase();
        if (users.containsKey(email)) throw new ApiError(400, "ValidationError", "A user with this e-mail already exists.");
        checkPassword(string(in, "password"), "password");
        JsonObject user = new JsonObject();
        user.addProperty("first_name", string(in, "first_name"));
        user.addProperty("last_name", string(in, "last_name"));
        user.addProperty("email", email);
        user.addProperty("time_zone", string(in, "time_zone"));
        user.add("editions_ids", new JsonArray());
        user.addProperty("default_notification", true);
        user.addProperty("default_reminder_time", "08:00");
        user.addProperty("allow_badge", true);
        user.addProperty("playback_speed", "1.0");
        user.addProperty("autoplay", false);
        user.addProperty("autoplay_reading_plan", false);
        user.addProperty("continuous_daily_readings", false);
        users.put(email, user);
        passwords.put(email, string(in, "password"));
        return tokenJson(issueToken(email));
    }

    private JsonObject signIn(JsonObject in) {
        String email = String.valueOf(string(in, "email")).toLowerCase();
        if (!users.containsKey(email) || !passwords.get(email).equals(string(in, "password"))) {
            throw new ApiError(400, "InvalidCredentials", "Unable to sign in with the provided e-mail and password.");
        }
        return tokenJson(issueToken(email));
    }

    private JsonObject forgotPassword(JsonObject in) {
        String email = String.valueOf(string(in, "email")).toLowerCase();
        if (!users.containsKey(email)) throw new ApiError(404, "NotFound", "There is no account with this e-mail.");
        resetKeys.values().remove(email);
        String key = UUID.randomUUID().toString().substring(0, 8);
        resetKeys.put(key, email);
        // Where a reset e-mail would go out, the stub only prints the key to standard output;
        // resetKeyOf returns the same key.
        System.out.println("stub: password reset key for " + email + ": " + key);
        JsonObject out = new JsonObject();
        out.addProperty("detail", "A password reset e-mail was sent to " + email + ".");
        return out;
    }

    private String emailOfKey(JsonObject in) {
        String email = resetKeys.get(string(in, "forgotten_password_key"));
        if (email == null) throw new ApiError(400, "InvalidKey", "This password reset link is invalid or has expired.");
        return email;
    }

    private void setPassword(String email, String password) {
        passwords.put(email, password);
        tokens.values().removeIf(email::equals);
    }

    private JsonObject createPassword(JsonObject in) {
        String email = emailOfKey(in);
        checkPassword(string(in, "new_password"), "new_password");
        resetKeys.remove(string(in, "forgotten_password_key"));
        setPassword(email, string(in, "new_password"));
        return tokenJson(issueToken(email));
    }

    private JsonObject changePassword(String token, JsonObject in) {
        String email = user(token).get("email").getAsString();
        if (!passwords.get(email).equals(string(in, "old_password"))) throw new ApiError(400, "ValidationError", "The current password is wrong.");
        checkPassword(string(in, "new_password"), "new_password");
        setPassword(email, string(in, "new_password"));
        return tokenJson(issueToken(email));
    }

    private JsonObject userJson(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("editions_ids");
        JsonArray list = new JsonArray();
        user.getAsJsonArray("editions_ids").forEach(id -> list.add(edition(id)));
        out.add("editions", list);
        return out;
    }

    private JsonObject updateUser(JsonObject user, JsonObject in) {
        String email = user.get("email").getAsString();
        for (Map.Entry<String, JsonElement> field : in.entrySet()) {
            switch (field.getKey()) {
                case "editions":
                    JsonArray ids = new JsonArray();
                    for (JsonElement id : field.getValue().getAsJsonArray()) {
                        edition(id);
                        if (!ids.contains(id)) ids.add(id);
                    }
                    user.add("editions_ids", ids);
                    break;
                case "email":
                    String newEmail = field.getValue().getAsString().toLowerCase();
                    if (!newEmail.equals(email) && users.containsKey(newEmail)) throw new ApiError(400, "ValidationError", "A user with this e-mail already exists.");
                    break;
                case "first_name": case "last_name": case "time_zone": case "default_notification": case "default_reminder_time":
                case "allow_badge": case "playback_speed": case "autoplay": case "autoplay_reading_plan": case "continuous_daily_readings":
                    user.add(field.getKey(), field.getValue());
                    break;
                default:
                    break;
            }
        }
        String newEmail = string(in, "email");
        if (newEmail != null && !newEmail.toLowerCase().equals(email)) {
            newEmail = newEmail.toLowerCase();
            user.addProperty("email", newEmail);
            users.remove(email);
            users.put(newEmail, user);
            passwords.put(newEmail, passwords.remove(email));
            for (Map.Entry<String, String> t : tokens.entrySet()) if (t.getValue().equals(email)) t.setValue(newEmail);
            for (UserPlan plan : userPlans.values()) if (plan.owner.equals(email)) plan.owner = newEmail;
        }
        return userJson(user);
    }

    private void deleteUser(JsonObject user) {
        String email = user.get("email").getAsString();
        users.remove(email);
        passwords.remove(email);
        tokens.values().removeIf(email::equals);
        resetKeys.values().removeIf(email::equals);
        devices.values().removeIf(d -> d.get("owner").getAsString().equals(email));
        userPlans.values().removeIf(p -> p.owner.equals(email));
    }

    private JsonObject registerDevice(JsonObject user, JsonObject in) {
        String pushToken = string(in, "push_token");
        if (pushToken == null || pushToken.isEmpty()) throw new ApiError(400, "ValidationError", "A push token is required.");
        JsonObject device = devices.get(pushToken);
        if (device == null) {
            device = new JsonObject();
            device.addProperty("id", nextId++);
            device.addProperty("push_token", pushToken);
            devices.put(pushToken, device);
        }
        device.addProperty("platform", string(in, "platform"));
        device.addProperty("locale", string(in, "locale"));
        device.addProperty("owner", user.get("email").getAsString());
        JsonObject out = device.deepCopy();
        out.remove("owner");
        return out;
    }

    private void deleteDevice(JsonObject user, JsonObject in) {
        JsonObject device = devices.get(string(in, "push_token"));
        if (device == null || !device.get("owner").getAsString().equals(user.get("email").getAsString())) {
            throw new ApiError(404, "NotFound", "This device is not registered.");
        }
        devices.remove(string(in, "push_token"));
    }

    // ---- editions and content ----

    private JsonObject edition(JsonElement id) {
        for (JsonElement e : editions) {
            if (e.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) return e.getAsJsonObject();
        }
        throw new ApiError(404, "NotFound", "There is no edition " + id + ".");
    }

    private JsonObject addEdition(JsonObject user, long id) {
        JsonObject edition = edition(GSON.toJsonTree(id));
        JsonArray ids = user.getAsJsonArray("editions_ids");
        if (ids.contains(GSON.toJsonTree(id))) throw new ApiError(400, "ValidationError", "This edition is on the account already.");
        ids.add(id);
        return edition;
    }

    private void removeEdition(JsonObject user, long id) {
        if (!user.getAsJsonArray("editions_ids").remove(GSON.toJsonTree(id))) throw new ApiError(400, "ValidationError", "This edition is not on the account.");
    }

    private JsonObject editionByQr(String url) {
        for (JsonElement e : editions) {
            if (e.getAsJsonObject().get("qr_code_url").getAsString().equalsIgnoreCase(url == null ? "" : url.trim())) return e.getAsJsonObject();
        }
        throw new ApiError(404, "NotFound", "This QR code belongs to no edition.");
    }

    private byte[] zipBundle(String code) throws IOException {
        boolean known = false;
        for (JsonElement e : editions) known |= code.equals(e.getAsJsonObject().getAsJsonObject("content_bundle").get("bundle").getAsString());
        if (!known) throw new ApiError(404, "NotFound", "There is no bundle " + code + ".");
        Path dir = dataDir.resolve("bundles").resolve(code);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            if (Files.isDirectory(dir)) {
                List<Path> files = new ArrayList<>();
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.filter(Files::isRegularFile).sorted().forEach(files::add);
                }
                for (Path file : files) {
                    zip.putNextEntry(new ZipEntry(dir.relativize(file).toString().replace('\\', '/')));
                    zip.write(Files.readAllBytes(file));
                    zip.closeEntry();
                }
            }
        }
        return bytes.toByteArray();
    }

    private JsonObject infoVisual(long id) {
        for (JsonElement v : content.getAsJsonArray("info_visuals")) {
            if (v.getAsJsonObject().get("id").getAsLong() == id) return v.getAsJsonObject();
        }
        throw new ApiError(404, "NotFound", "There is no info visual " + id + ".");
    }

    private String media(String path) {
        return baseUrl().replaceFirst("/api/$", "") + path;
    }

    private JsonObject mergedLayers(long from, long to) {
        for (JsonElement v : content.getAsJsonArray("info_visuals")) {
            List<Long> layers = new ArrayList<>();
            v.getAsJsonObject().getAsJsonArray("layers").forEach(l -> layers.add(l.getAsJsonObject().get("id").getAsLong()));
            if (layers.contains(from) && layers.contains(to)) {
                long id = v.getAsJsonObject().get("id").getAsLong();
                JsonObject out = new JsonObject();
                out.addProperty("merged-layer-image-url", media("/media/info-visuals/" + id + "/layers/" + Math.min(from, to) + "-" + Math.max(from, to) + ".png"));
                out.addProperty("info-visual-id", id);
                out.addProperty("layer-id", to);
                return out;
            }
        }
        throw new ApiError(404, "NotFound", "Layers " + from + " and " + to + " are not of one info visual.");
    }

    private JsonObject video(JsonElement id) {
        for (JsonElement v : content.getAsJsonArray("videos")) {
            JsonObject video = v.getAsJsonObject();
            if (video.get("id").getAsString().equals(id.getAsString()) || video.get("vimeo_link").getAsString().equals(id.getAsString())) return video;
        }
        throw new ApiError(404, "NotFound", "There is no video " + id.getAsString() + ".");
    }

    private JsonObject videoUrl(String id) {
        JsonObject out = new JsonObject();
        out.addProperty("vimeo-url", media(video(GSON.toJsonTree(id)).get("url").getAsString()));
        return out;
    }

    /** An audio Bible with its chapters: audio file, and the verse timings as [start, end] pairs. */
    private JsonObject audioBible(long id) {
        for (JsonElement a : content.getAsJsonArray("audio_bibles")) {
            JsonObject in = a.getAsJsonObject();
            if (in.get("id").getAsLong() != id) continue;
            String code = in.get("code").getAsString();
            JsonObject out = new JsonObject();
            for (String key : new String[] {"id", "name", "code", "description", "editions", "update_datetime", "assignment_completion_threshold"}) {
                out.add(key, in.get(key));
            }
            out.addProperty("logo", media(in.get("logo").getAsString()));
            out.addProperty("verse_json_file", media("/media/audio-bibles/" + code + "/verses.json"));
            JsonArray books = new JsonArray();
            JsonArray chapters = new JsonArray();
            for (JsonElement c : in.getAsJsonArray("chapters")) {
                JsonObject chapterIn = c.getAsJsonObject();
                String book = chapterIn.get("book").getAsString();
                int number = chapterIn.get("chapter").getAsInt();
                if (!books.contains(chapterIn.get("book"))) books.add(book);
                JsonArray verses = new JsonArray();
                JsonArray timings = chapterIn.getAsJsonArray("verses");
                for (int v = 0; v < timings.size(); v++) {
                    JsonObject verse = new JsonObject();
                    verse.add("start", timings.get(v).getAsJsonArray().get(0));
                    verse.add("end", timings.get(v).getAsJsonArray().get(1));
                    verse.addProperty("ref", book + "." + number + "." + (v + 1));
                    verses.add(verse);
                }
                JsonObject verseJson = new JsonObject();
                verseJson.add("verses", verses);
                JsonObject chapter = new JsonObject();
                chapter.addProperty("chapter", number);
                chapter.addProperty("chapter_first_reference", book + "." + number + ".1");
                chapter.addProperty("book", book);
                chapter.add("audio_verses_json", verseJson);
                chapter.addProperty("audio_file", media("/media/audio-bibles/" + code + "/" + book + "-" + number + ".mp3"));
                chapter.addProperty("order", chapters.size() + 1);
                chapters.add(chapter);
            }
            out.add("books", books);
            out.add("audio_chapters", chapters);
            return out;
        }
        throw new ApiError(404, "NotFound", "There is no audio Bible " + id + ".");
    }

    private JsonObject seeContent(Map<String, String> q) {
        String book = q.get("book");
        int from = Integer.parseInt(q.getOrDefault("start_chapter", q.getOrDefault("chapter", "0")));
        int to = Integer.parseInt(q.getOrDefault("end_chapter", q.getOrDefault("chapter", "1000")));
        JsonArray results = new JsonArray();
        for (JsonElement s : content.getAsJsonArray("see")) {
            JsonObject item = s.getAsJsonObject();
            if (book != null && !book.equalsIgnoreCase(item.get("book").getAsString())) continue;
            if (item.get("end_chapter").getAsInt() < from || item.get("start_chapter").getAsInt() > to) continue;
            JsonObject out = new JsonObject();
            out.add("id", item.get("id"));
            out.add("type", item.get("type"));
            if (item.has("info_visual")) {
                JsonObject visual = infoVisual(item.get("info_visual").getAsLong()).deepCopy();
                visual.getAsJsonArray("layers").forEach(l -> l.getAsJsonObject().addProperty("image",
                        media("/media/info-visuals/" + visual.get("id") + "/layers/" + l.getAsJsonObject().get("id") + ".png")));
                if (visual.has("points")) visual.getAsJsonArray("points").forEach(pt -> {
                    JsonObject point = pt.getAsJsonObject();
                    if (point.has("image")) point.addProperty("image", media(point.get("image").getAsString()));
                });
                out.add("info_visual", visual);
            }
            if (item.has("video")) {
                JsonObject video = video(item.get("video")).deepCopy();
                video.remove("url");
                out.add("video_content", video);
            }
            results.add(out);
        }
        return page(results, e -> e.getAsJsonObject());
    }

    private static JsonObject page(JsonArray items, java.util.function.Function<JsonElement, JsonObject> map) {
        JsonArray results = new JsonArray();
        items.forEach(i -> results.add(map.apply(i)));
        JsonObject out = new JsonObject();
        out.add("next", JsonNull.INSTANCE);
        out.add("previous", JsonNull.INSTANCE);
        out.addProperty("count", results.size());
        out.add("results", results);
        return out;
    }

    // ---- reading plans ----

    private JsonObject categories(long edition) {
        JsonArray list = new JsonArray();
        for (JsonElement c : readingPlans.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().getAsJsonArray("editions").contains(GSON.toJsonTree(edition))) list.add(c);
        }
        return page(list, c -> {
            JsonObject out = c.getAsJsonObject().deepCopy();
            out.remove("editions");
            out.addProperty("image", media(out.get("image").getAsString()));
            return out;
        });
    }

    private JsonObject planSummary(JsonObject plan) {
        JsonObject out = new JsonObject();
        out.addProperty("id", plan.get("id").getAsString());
        for (String key : new String[] {"title", "slug", "summary", "description"}) out.add(key, plan.get(key));
        out.addProperty("image", media(plan.get("image").getAsString()));
        out.addProperty("duration", plan.getAsJsonArray("days").size());
        return out;
    }

    private JsonObject plans(long edition, long category) {
        boolean categoryInEdition = false;
        for (JsonElement c : readingPlans.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            categoryInEdition |= cat.get("id").getAsLong() == category && cat.getAsJsonArray("editions").contains(GSON.toJsonTree(edition));
        }
        JsonArray list = new JsonArray();
        if (categoryInEdition) {
            for (JsonElement p : readingPlans.getAsJsonArray("plans")) {
                if (p.getAsJsonObject().get("category").getAsLong() == category) list.add(p);
            }
        }
        return page(list, p -> planSummary(p.getAsJsonObject()));
    }

    private UserPlan userPlan(String token, String id) {
        String email = user(token).get("email").getAsString();
        UserPlan plan = userPlans.get(Long.parseLong(id));
        if (plan == null || !plan.owner.equals(email)) throw new ApiError(404, "NotFound", "There is no reading plan " + id + " of this user.");
        return plan;
    }

    private JsonObject readingPlan(long id) {
        for (JsonElement p : readingPlans.getAsJsonArray("plans")) {
            if (p.getAsJsonObject().get("id").getAsLong() == id) return p.getAsJsonObject();
        }
        throw new ApiError(404, "NotFound", "There is no reading plan " + id + ".");
    }

    private boolean inEdition(UserPlan plan, String edition) {
        if (edition == null) return true;
        for (JsonElement c : readingPlans.getAsJsonArray("categories")) {
            JsonObject cat = c.getAsJsonObject();
            if (cat.get("id").getAsLong() == plan.plan.get("category").getAsLong()) return cat.getAsJsonArray("editions").contains(GSON.toJsonTree(Long.parseLong(edition)));
        }
        return false;
    }

    private static String time(String value) {
        return value != null && value.matches("\\d{1,2}:\\d{2}") ? value + ":00" : value;
    }

    /** The assignments of [plan], from the plan's days and the start date; [day] keeps one day only. */
    private JsonArray assignments(UserPlan plan, Integer day) {
        JsonArray out = new JsonArray();
        JsonArray days = plan.plan.getAsJsonArray("days");
        for (int d = 0; d < days.size(); d++) {
            if (day != null && day != d + 1) continue;
            JsonArray readings = days.get(d).getAsJsonArray();
            for (int k = 0; k < readings.size(); k++) {
                JsonObject a = readings.get(k).getAsJsonObject().deepCopy();
                long id = plan.id * 10000 + d * 100L + k;
                a.addProperty("id", id);
                a.addProperty("day", d + 1);
                a.addProperty("date", plan.startDate.plusDays(d).toString());
                a.addProperty("is_completed", plan.completed.getOrDefault(id, false));
                out.add(a);
            }
        }
        return out;
    }

    private static boolean allCompleted(JsonArray assignments, int day) {
        for (JsonElement a : assignments) {
            if (a.getAsJsonObject().get("day").getAsInt() == day && !a.getAsJsonObject().get("is_completed").getAsBoolean()) return false;
        }
        return true;
    }

    private JsonObject planJson(UserPlan plan, Integer day) {
        JsonArray all = assignments(plan, null);
        int total = plan.plan.getAsJsonArray("days").size();
        int completedDays = 0;
        int behind = 0;
        LocalDate today = LocalDate.now();
        for (int d = 1; d <= total; d++) {
            boolean done = allCompleted(all, d);
            if (done) completedDays++;
            else if (plan.startDate.plusDays(d - 1).isBefore(today)) behind++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", plan.id);
        out.add("reading_plan", planSummary(plan.plan));
        out.addProperty("start_date", plan.startDate.toString());
        out.addProperty("scheduled_finish_date", plan.startDate.plusDays(total - 1).toString());
        out.addProperty("has_audio", false);
        out.addProperty("reminder_time", plan.reminderTime);
        out.addProperty("is_active", plan.active);
        out.addProperty("allow_notifications", plan.allowNotifications);
        out.addProperty("do_not_show_you_are_behind_reminder_message", plan.doNotShowBehind);
        out.addProperty("number_of_days_to_shift", behind);
        out.addProperty("pause_until_date", plan.pauseUntil);
        JsonObject completion = new JsonObject();
        completion.addProperty("completed_days", completedDays);
        completion.addProperty("total_count", total);
        completion.addProperty("completion_percentage", total == 0 ? 100 : completedDays * 100 / total);
        out.add("completion_info", completion);
        out.add("user_reading_plan_assignments", day == null ? all : assignments(plan, day));
        return out;
    }

    private JsonObject createPlan(JsonObject user, JsonObject in) {
        JsonObject readingPlan = readingPlan(in.get("reading_plan").getAsLong());
        String email = user.get("email").getAsString();
        for (UserPlan other : userPlans.values()) {
            if (other.owner.equals(email) && other.plan == readingPlan
                    && planJson(other, null).getAsJsonObject("completion_info").get("completion_percentage").getAsInt() < 100) {
                throw new ApiError(400, "UserReadingPlanAlreadyExistsValidationError", "You are already following this reading plan.");
            }
        }
        UserPlan plan = new UserPlan();
        plan.id = nextId++;
        plan.owner = email;
        plan.plan = readingPlan;
        plan.startDate = LocalDate.parse(string(in, "start_date"));
        if (in.has("reminder_time")) plan.reminderTime = time(string(in, "reminder_time"));
        if (in.has("allow_notifications")) plan.allowNotifications = in.get("allow_notifications").getAsBoolean();
        if (in.has("is_active")) plan.active = in.get("is_active").getAsBoolean();
        if (in.has("do_not_show_you_are_behind_reminder_message")) plan.doNotShowBehind = in.get("do_not_show_you_are_behind_reminder_message").getAsBoolean();
        userPlans.put(plan.id, plan);
        return planJson(plan, null);
    }

    private JsonObject userPlans(JsonObject user, Map<String, String> q) {
        JsonArray list = new JsonArray();
        int total = 0;
        int completed = 0;
        for (UserPlan plan : userPlans.values()) {
            if (!plan.owner.equals(user.get("email").getAsString()) || !inEdition(plan, q.get("edition"))) continue;
            plan.seen = true;
            JsonObject json = withAudio(planJson(plan, null), q.get("audio_bible"));
            for (JsonElement a : json.getAsJsonArray("user_reading_plan_assignments")) {
                total++;
                if (a.getAsJsonObject().get("is_completed").getAsBoolean()) completed++;
            }
            list.add(json);
        }
        JsonObject out = page(list, e -> e.getAsJsonObject());
        JsonObject stats = new JsonObject();
        stats.addProperty("total_assignments", total);
        stats.addProperty("completed_assignments", completed);
        out.add("stats", stats);
        return out;
    }

    private JsonObject unreadStatus(JsonObject user) {
        boolean seen = true;
        for (UserPlan plan : userPlans.values()) seen &= !plan.owner.equals(user.get("email").getAsString()) || plan.seen;
        JsonObject out = new JsonObject();
        out.addProperty("status", seen);
        return out;
    }

    private JsonObject updatePlan(UserPlan plan, JsonObject in, boolean replace) {
        if (in.has("reminder_time") && !in.get("reminder_time").isJsonNull()) plan.reminderTime = time(string(in, "reminder_time"));
        if (in.has("is_active") || replace) plan.active = !in.has("is_active") || in.get("is_active").getAsBoolean();
        if (in.has("allow_notifications") || replace) plan.allowNotifications = !in.has("allow_notifications") || in.get("allow_notifications").getAsBoolean();
        if (in.has("do_not_show_you_are_behind_reminder_message") || replace) {
            plan.doNotShowBehind = in.has("do_not_show_you_are_behind_reminder_message") && in.get("do_not_show_you_are_behind_reminder_message").getAsBoolean();
        }
        if (in.has("pause_until_date") || replace) {
            String until = string(in, "pause_until_date");
            plan.pauseUntil = until == null || until.isEmpty() || until.equals("empty") ? null : LocalDate.parse(until).toString();
        }
        return planJson(plan, null);
    }

    private JsonObject restartPlan(UserPlan plan, JsonObject in) {
        plan.startDate = LocalDate.parse(string(in, "start_date"));
        if (in.has("reminder_time")) plan.reminderTime = time(string(in, "reminder_time"));
        if (in.has("allow_notifications")) plan.allowNotifications = in.get("allow_notifications").getAsBoolean();
        plan.completed.clear();
        plan.active = true;
        plan.pauseUntil = null;
        return planJson(plan, null);
    }

    private JsonObject planDays(UserPlan plan) {
        JsonArray all = assignments(plan, null);
        JsonArray results = new JsonArray();
        int days = plan.plan.getAsJsonArray("days").size();
        for (int d = 1; d <= days; d++) {
            JsonObject day = new JsonObject();
            day.addProperty("day", d);
            day.addProperty("date", plan.startDate.plusDays(d - 1).toString());
            day.addProperty("all_completed", allCompleted(all, d));
            results.add(day);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        return out;
    }

    /** A plan with the assignments of one day; with an audio Bible, each one it reads gets its audio. */
    private JsonObject planDay(UserPlan plan, String day, String audioBibleId) {
        int days = plan.plan.getAsJsonArray("days").size();
        Integer d = day == null ? null : Integer.valueOf(day);
        if (d != null && (d < 1 || d > days)) throw new ApiError(404, "NotFound", "This plan has no day " + day + ".");
        return withAudio(planJson(plan, d), audioBibleId);
    }

    /** [out], a plan's JSON; with an audio Bible, each assignment it reads gets its audio (the chapter the reading starts in). */
    private JsonObject withAudio(JsonObject out, String audioBibleId) {
        if (audioBibleId == null) return out;
        JsonArray chapters = audioBible(Long.parseLong(audioBibleId)).getAsJsonArray("audio_chapters");
        boolean hasAudio = false;
        for (JsonElement a : out.getAsJsonArray("user_reading_plan_assignments")) {
            String first = a.getAsJsonObject().get("chapter_verse").getAsString().split("--")[0];
            for (JsonElement c : chapters) {
                JsonObject chapter = c.getAsJsonObject();
                if (first.startsWith(chapter.get("book").getAsString() + "." + chapter.get("chapter").getAsInt() + ".")) {
                    a.getAsJsonObject().add("audio_url", chapter.get("audio_file"));
                    a.getAsJsonObject().add("audio_verses", chapter.get("audio_verses_json"));
                    hasAudio = true;
                }
            }
        }
        out.addProperty("has_audio", hasAudio);
        return out;
    }

    private JsonObject updateAssignments(UserPlan plan, JsonObject in) {
        List<Long> ids = new ArrayList<>();
        assignments(plan, null).forEach(a -> ids.add(a.getAsJsonObject().get("id").getAsLong()));
        for (JsonElement e : in.getAsJsonArray("assignments")) {
            long id = e.getAsJsonObject().get("id").getAsLong();
            if (!ids.contains(id)) throw new ApiError(400, "ValidationError", "Assignment " + id + " is not of this plan.");
        }
        for (JsonElement e : in.getAsJsonArray("assignments")) {
            plan.completed.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().get("is_completed").getAsBoolean());
        }
        return planJson(plan, null);
    }
}
