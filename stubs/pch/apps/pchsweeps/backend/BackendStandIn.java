// Stand-in for the app's back-end servers and the bundled SDK's service, which cannot be reached
// here: one plain local HTTP server (the JDK's com.sun.net.httpserver) on 127.0.0.1 that answers
// the mid-tier, sweeps-check, promo and app-wall endpoints, the SDK's services/v1 endpoints and the
// images the app downloads. Every answer is computed from the request and the state kept in memory
// (members, tokens, progress); nothing is canned. The app and the SDK reach it through the server
// setting (-Dapp.server=<baseUrl()>, see ServerConfigImpl).
//
// Start: java -cp <classes + deps> pch.apps.pchsweeps.backend.BackendStandIn [--port N]
//        [members file | e-mail:password ...]   (default file: stubs/pch/apps/pchsweeps/backend/members.txt)
package pch.apps.pchsweeps.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pch.apps.pchsweeps.utils.EncryptionUtils;

public class BackendStandIn {

    /** Key the app encrypts e-mail, member token and passthrough content with. */
    static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";
    /** Key of game/complete only. */
    static final String GAME_KEY = "YOUR_ENCRYPTION_KEY";
    static final ZoneId NEW_YORK = ZoneId.of("America/New_York");
    public static final String MEMBERS_FILE = "stubs/pch/apps/pchsweeps/backend/members.txt";
    static final Type STRING_MAP = new TypeToken<Map<String, String>>() { }.getType();

    final Gson gson = new Gson();
    final SecureRandom random = new SecureRandom();
    /** Members by lower-case e-mail. */
    final Map<String, Member> members = new ConcurrentHashMap<>();
    /** Access tokens issued by authserver/getaccesstoken, with their expiry (ms). */
    final Map<String, Long> accessTokens = new ConcurrentHashMap<>();
    /** Auth tickets issued by login and password/add. */
    final Map<String, Member> authTickets = new ConcurrentHashMap<>();
    /** The reset links password/forgot "mailed", by lower-case e-mail. */
    final Map<String, String> outbox = new ConcurrentHashMap<>();

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final String baseUrl;
    final Games games;
    final JalbeVik jalbeVik;

    BackendStandIn(int port, List<Member> startMembers) throws IOException {
        for (Member member : startMembers) {
            members.put(member.email.toLowerCase(Locale.US), member);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        games = new Games(this);
        jalbeVik = new JalbeVik(this);
        new Accounts(this).register();
        games.register();
        new AppWall(this).register();
        jalbeVik.register();
        route("GET", "assets/(.+\\.png)", req -> Reply.png(Png.of(req.group(1))));
        server.createContext("/", this::dispatch);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** The value for the server setting, e.g. http://127.0.0.1:41234/ */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    /** Publishes app versions: older than required must upgrade, older than current may. */
    public void releaseVersions(String required, String current) {
        games.releaseVersions(required, current);
    }

    /** Ends the hour the app ids given out so far are valid in: the next app load gets a new one. */
    public void endHour() {
        games.endHour();
    }

    /** Lets the term of every TPID given out so far run out. */
    public void expireTpids() {
        jalbeVik.expireTpids();
    }

    /** The last reset link password/forgot sent to this e-mail (the stand-in's mail box), or null. */
    public String lastMail(String email) {
        return outbox.get(email.toLowerCase(Locale.US));
    }

    public static void main(String[] args) throws IOException {
        BackendStandIn standIn = start(args);
        System.out.println("Back-end stand-in for " + standIn.members.size() + " members at " + standIn.baseUrl());
        System.out.println("Start the app with -Dapp.server=" + standIn.baseUrl());
    }

    /**
     * Starts the stand-in on a free port (or --port N) with the members of a members file and/or
     * given as e-mail:password; with neither, those of {@value #MEMBERS_FILE}.
     */
    public static BackendStandIn start(String... args) throws IOException {
        int port = 0;
        List<Member> start = new ArrayList<>();
        String file = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[++i]);
            } else if (args[i].contains("@") && args[i].contains(":")) {
                int colon = args[i].indexOf(':');
                start.add(Member.of(args[i].substring(0, colon), args[i].substring(colon + 1)));
            } else {
                file = args[i];
            }
        }
        if (file == null && start.isEmpty()) {
            file = MEMBERS_FILE;
        }
        if (file != null) {
            start.addAll(Member.read(new File(file)));
        }
        return new BackendStandIn(port, start);
    }

    // ---------------------------------------------------------------- routing

    interface Endpoint {
        Reply call(Req req) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Endpoint endpoint;

        Route(String method, Pattern path, Endpoint endpoint) {
            this.method = method;
            this.path = path;
            this.endpoint = endpoint;
        }
    }

    /** Registers an endpoint for a path (a regular expression, relative to the base URL). */
    void route(String method, String path, Endpoint endpoint) {
        routes.add(new Route(method, Pattern.compile(path), endpoint));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = new Req(exchange);
            reply = Reply.text(404, "No such endpoint: " + exchange.getRequestMethod() + " " + req.path);
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(req.path);
                if (matcher.matches() && route.method.equals(exchange.getRequestMethod())) {
                    req.matcher = matcher;
                    reply = needsAccessToken(req.path) && !validAccessToken(req.header("access-token"))
                            ? Reply.text(401, "Invalid or expired access token")
                            : route.endpoint.call(req);
                    break;
                }
            }
        } catch (Exception e) {
            reply = Reply.text(400, "Bad request: " + e);
        }
        System.out.println("[stand-in] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                + " -> " + reply.code);
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        if (reply.location != null) {
            exchange.getResponseHeaders().set("Location", reply.location);
        }
        exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    /** The mid-tier, promo and sweeps-check calls go through the client that adds the access token. */
    private static boolean needsAccessToken(String path) {
        return (path.startsWith("midtier/") || path.startsWith("promo/") || path.startsWith("lwcs/"))
                && !path.equals("midtier/authserver/getaccesstoken");
    }

    private boolean validAccessToken(String token) {
        Long expiry = token == null ? null : accessTokens.get(token);
        return expiry != null && expiry > System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- shared helpers

    String newToken() {
        return Long.toString(random.nextLong() & Long.MAX_VALUE, 36) + Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
    }

    /** Today in New York, the day the daily limits count by, e.g. 20240615. */
    static String today() {
        return String.format(Locale.US, "%tY%<tm%<td", ZonedDateTime.now(NEW_YORK));
    }

    /** The text behind an encrypted field, or null when it is not one made with this key. */
    static String decrypt(String value, String key) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return EncryptionUtils.decrypt(value, key);
        } catch (Exception e) {
            return null;
        }
    }

    Member memberByEmail(String email) {
        return email == null ? null : members.get(email.toLowerCase(Locale.US));
    }

    /** The member whose plain e-mail and member token these are, or null. */
    Member member(String email, String gmt) {
        Member member = memberByEmail(email);
        return member != null && member.gmt.equals(gmt) ? member : null;
    }

    /** The member named by an encrypted Email/GlobalMemberToken pair in a mid-tier body, or null. */
    Member member(Map<String, String> body, String key) {
        return member(decrypt(body.get("Email"), key), decrypt(body.get("GlobalMemberToken"), key));
    }

    Member memberByGmt(String gmt) {
        for (Member member : members.values()) {
            if (member.gmt.equals(gmt)) {
                return member;
            }
        }
        return null;
    }

    /** Builds a JSON object from key/value pairs. */
    static Map<String, Object> obj(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    // ---------------------------------------------------------------- request / reply

    final class Req {
        final HttpExchange exchange;
        final String path;
        final String body;
        final Map<String, String> query;
        Matcher matcher;

        Req(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getRawPath().substring(1);
            this.body = read(exchange.getRequestBody());
            this.query = decodeForm(exchange.getRequestURI().getRawQuery());
        }

        String group(int i) {
            return matcher.group(i);
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The mid-tier body: a JSON object of strings. */
        Map<String, String> json() {
            Map<String, String> map = gson.fromJson(body, STRING_MAP);
            return map == null ? new HashMap<String, String>() : map;
        }

        JsonElement jsonTree() {
            return new JsonParser().parse(body);
        }

        /** A form-encoded body. */
        Map<String, String> form() {
            return decodeForm(body);
        }
    }

    static Map<String, String> decodeForm(String encoded) {
        Map<String, String> map = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                try {
                    map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    static final class Reply {
        final int code;
        final String type;
        final byte[] body;
        /** Where a redirect (302) sends the browser, else null. */
        String location;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, Object value) {
            return new Reply(code, "application/json; charset=UTF-8",
                    new GsonBuilder().disableHtmlEscaping().create().toJson(value).getBytes(StandardCharsets.UTF_8));
        }

        static Reply json(Object value) {
            return json(200, value);
        }

        static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply png(byte[] png) {
            return new Reply(200, "image/png", png);
        }

        static Reply html(int code, String html) {
            return new Reply(code, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Reply redirect(String location) {
            Reply reply = empty(302);
            reply.location = location;
            return reply;
        }

        static Reply empty(int code) {
            return new Reply(code, "text/plain", new byte[0]);
        }
    }
}
