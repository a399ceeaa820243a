/*
 * Stand-in for the conference's PHP JSON API: the server behind ApiUtils.BASE_URL that the app
 * reaches through Data/APIService (signup.php, session.php, meeting.php, ... plus the image upload
 * at /uploads/Image/index.php). It runs on 127.0.0.1 with the JDK's HttpServer, starts from the
 * content in standin/seed.json and keeps everything the app posts in memory, answering with the
 * JSON of the classes in com.zalrizo.Model. Conference holds the state and the endpoint logic;
 * this class does HTTP, form and multipart parsing, routing and the serving of uploaded images.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {

    static final String IMAGE_PATH = "/uploads/Image/";

    /** One uploaded file part. */
    record Part(String filename, String contentType, byte[] data) {}

    /**
     * A parsed request: text fields (query, form or multipart; a missing field is null), file
     * parts by form name, and the absolute base URL ("http://host:port/") taken from Host.
     */
    record Req(Map<String, String> fields, Map<String, Part> files, String base) {
        String p(String name) { return fields.get(name); }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Conference conference = new Conference();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private ApiServer(int port) throws IOException {
        Conference c = conference;
        routes.put("signup.php", c::signup);
        routes.put("forgot-password.php", c::forgotPassword);
        routes.put("user-update.php", c::updateProfile);
        routes.put("user-data.php", c::profile);
        routes.put("index.php", c::uploadImage); // only under /uploads/Image/, see handle
        routes.put("settings.php", c::setSettings);
        routes.put("view-settings.php", c::viewSettings);
        routes.put("followers.php", c::followers);
        routes.put("attendees.php", c::attendees);
        routes.put("activity-add.php", c::addActivity);
        routes.put("activities.php", c::activities);
        routes.put("activity-like.php", c::likeActivity);
        routes.put("activity-comment.php", c::commentActivity);
        routes.put("speakers.php", c::speakers);
        routes.put("supporters.php", c::supporters);
        routes.put("exhibiters.php", c::exhibitors);
        routes.put("session.php", c::agenda);
        routes.put("event-notify.php", c::eventNotify);
        routes.put("participate.php", c::participate);
        routes.put("session-detail.php", c::sessionDetail);
        routes.put("view-notes.php", c::notes);
        routes.put("add-notes.php", c::addNote);
        routes.put("message.php", c::sendMessage);
        routes.put("all-messages.php", c::messages);
        routes.put("meeting.php", c::meeting);
        routes.put("meeting-confirm.php", c::confirmMeeting);
        routes.put("all-meetings.php", c::meetings);
        routes.put("notifications.php", c::notifications);
        routes.put("message-view.php", c::inbox);
        routes.put("feedback.php", c::sendFeedback);
        routes.put("feedback-request.php", c::feedbackSent);
        routes.put("search.php", c::search);
        routes.put("supporters_link.php", r -> c.supporterLinks());
        routes.put("newsletter.php", r -> c.newsletters());
        routes.put("contact-support.php", r -> c.page("contact"));
        routes.put("about-sohar-android.php", r -> c.page("about_sohar"));
        routes.put("about-arabal-android.php", r -> c.page("about_arabal"));

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(task -> {
            Thread t = new Thread(task, "standin-api");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server with fresh state from the seed; port 0 picks a free port. */
    public static ApiServer start(int port) {
        try {
            return new ApiServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the API stand-in on port " + port, e);
        }
    }

    /** The base URL to use in place of ApiUtils.BASE_URL, with its trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(IMAGE_PATH) && !path.equals(IMAGE_PATH + "index.php")) {
                serveImage(ex, path.substring(IMAGE_PATH.length()));
                return;
            }
            String name = path.substring(path.lastIndexOf('/') + 1);
            Function<Req, Object> route = routes.get(name);
            if (route == null || (name.equals("index.php") && !path.equals(IMAGE_PATH + "index.php"))) {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex);
            Object answer;
            synchronized (conference) {
                answer = route.apply(req);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", "{\"ack\":\"Failure\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        Part image;
        synchronized (conference) {
            image = conference.image(name);
        }
        if (image == null) send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, image.contentType(), image.data());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- request parsing ----

    private static Req parse(HttpExchange ex) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) parseForm(query, fields);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(body, boundary(type), fields, files);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
        return new Req(fields, files, "http://" + host + "/");
    }

    private static void parseForm(String text, Map<String, String> into) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("(?i)boundary=(\"([^\"]+)\"|[^;\\s]+)");
    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"");

    private static String boundary(String contentType) {
        Matcher m = BOUNDARY.matcher(contentType);
        if (!m.find()) throw new IllegalArgumentException("multipart without boundary");
        return m.group(2) != null ? m.group(2) : m.group(1);
    }

    /**
     * multipart/form-data: parts are separated by "--boundary" lines; each has header lines, an
     * empty line and its content, which ends at the CRLF before the next separator.
     */
    static void parseMultipart(byte[] body, String boundary, Map<String, String> fields, Map<String, Part> files) {
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing "--boundary--"
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headEnd = indexOf(body, blankLine, start);
            if (headEnd < 0) break;
            int end = indexOf(body, next, headEnd + blankLine.length);
            if (end < 0) break;
            String name = null, filename = null, type = "application/octet-stream";
            for (String line : new String(body, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher n = NAME.matcher(line.substring(line.indexOf(':') + 1));
                    if (n.find()) name = n.group(1);
                    Matcher f = FILENAME.matcher(line);
                    if (f.find()) filename = f.group(1);
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            byte[] data = Arrays.copyOfRange(body, headEnd + blankLine.length, end);
            if (name != null) {
                if (filename != null) files.put(name, new Part(filename, type, data));
                else fields.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = end + 2; // at the "--boundary" after the CRLF
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
